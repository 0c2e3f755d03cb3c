/*
 * Declares no members, so it only marks types as models.
 */
package com.belnorex.base;

public interface BaseModel {


}
