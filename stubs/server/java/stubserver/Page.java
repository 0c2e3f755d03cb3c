/*
 * Part of the stub server (see StubServer): one page of a list, as the app asks for it with
 * "page" (from 1) and "num" (rows, 20 if not given).
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;

public final class Page {

    public static <T> List<T> of(List<T> items, Call call) {
        int num = Math.max(1, call.intParam("num", 20));
        int from = (Math.max(1, call.intParam("page", 1)) - 1) * num;
        // a new list: Gson cannot write Collections.emptyList() on this JDK (its constructor is closed to it)
        return from >= items.size() ? new ArrayList<>() : items.subList(from, Math.min(items.size(), from + num));
    }
}
