/*
 * Part of the stub server (see StubServer): every area it runs. A new area adds one line.
 */
package stubserver;

import java.util.Arrays;
import java.util.List;

final class Areas {

    static List<Area> all() {
        return Arrays.asList(
                new UserArea(),
                new UploadArea(),
                new CategoryArea(),
                new BannerArea(),
                new VersionArea(),
                new CatalogArea(),
                new OrderArea(),
                new CouponArea(),
                new DetailArea(),
                new NoticeArea(),
                new SuggestArea(),
                new AccountArea(),
                new CollectArea(),
                new BlogArea(),
                new RewardArea(),
                new MineArea(),
                new OrgManageArea());
    }
}
