/*
 * Part of the stub server (see StubServer): rewards (bounty tasks, seed rewards.json) under
 * /app/reward/ - publishing and paying, the lists, the detail with its applicants and comments,
 * applying, the publisher choosing the taker, the taker asking for completion, the publisher
 * confirming it (the reward money goes to the taker through AccountArea), and arbitration
 * requests. Task status: 0 draft or awaiting payment, 2 listed, 3 taken, 6 awaiting the
 * publisher's confirmation, 7 done. The platform's review of a new reward and its ruling on an
 * arbitration are not part of this server: a published reward is listed at once, and an
 * arbitration request stays open.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RewardArea implements Area {

    public static final int DRAFT = 0, LISTED = 2, TAKEN = 3, AWAITING_CONFIRM = 6, DONE = 7;
    /** handleStatus values of the two handle paths: the taker asks for completion, the publisher confirms it, either asks for arbitration. */
    private static final int ASK_DONE = 2, CONFIRM_DONE = 3, ARBITRATION = 7;

    private final List<JsonObject> rewards = new ArrayList<>();
    private int lastId;
    private int lastApplyId;
    private int lastCommentId;
    private StubServer server;

    @Override
    public void register(StubServer server) {
        this.server = server;
        for (JsonElement element : Seed.read("rewards").getAsJsonArray("rewards")) {
            JsonObject reward = element.getAsJsonObject();
            reward.add("applyPersons", new JsonArray());
            reward.add("commentList", new JsonArray());
            reward.addProperty("receiveUserId", 0);
            reward.addProperty("blankingStatus", 0);
            reward.addProperty("endDate", endDate(reward));
            rewards.add(0, reward);
            lastId = Math.max(lastId, reward.get("id").getAsInt());
        }
        server.on("/app/reward/findList", this::findList);
        server.on("/app/reward/save", this::save);
        server.on("/app/reward/findMyRewardDetail/", call -> {
            JsonObject reward = find(call.tail());
            if (reward.get("taskStatus").getAsInt() == DRAFT && publisher(reward) != id(call.user())) {
                throw new Failure("悬赏不存在");
            }
            JsonObject view = view(reward);
            view.remove("commentList");
            return Answer.ok("reward", view, "commentList", reward.get("commentList"));
        });
        server.on("/app/reward/applyReceive/", this::applyReceive);
        server.on("/app/reward/selectApplyPerson", this::selectApplyPerson);
        server.on("/app/reward/handleByPubilshUser", this::handleByPublisher);
        server.on("/app/reward/handleByReceiveUser", this::handleByTaker);
        // comments of type 2 are on rewards
        server.on("/app/comment/save", "type", "2", call -> {
            addComment(call.user(), find(call.require("businessId", "缺少悬赏")), call.require("content", "请输入评论内容"));
            return Answer.ok();
        });
    }

    /**
     * A comment on a reward, by the user (shown in the reward's detail, newest first).
     */
    private void addComment(JsonObject user, JsonObject reward, String content) {
        JsonObject comment = new JsonObject();
        comment.addProperty("id", ++lastCommentId);
        comment.add("nickName", user.get("nickName"));
        comment.add("headPic", user.get("headPic"));
        comment.addProperty("content", content);
        comment.addProperty("createDate", AccountArea.now());
        JsonArray comments = new JsonArray();
        comments.add(comment);
        comments.addAll(reward.getAsJsonArray("commentList"));
        reward.add("commentList", comments);
    }

    /**
     * serarchType 0 or 1: the listed rewards; 2 the user's own; 3 (or collectFlag 1) the ones the
     * user collected; 4 the ones the user took or applied for. Then the keyword (theme), amount,
     * type, child type, pay status and city filters, newest first, by page.
     */
    private Object findList(Call call) {
        int userId = id(call.user());
        int searchType = call.intParam("serarchType", 0);
        List<Integer> collected = server.area(CollectArea.class).ids(userId, CollectArea.REWARD);
        String theme = call.param("theme");
        String city = call.param("city");
        int min = call.intParam("rewardAmountMin", 0);
        int max = call.intParam("rewardAmountMax", 0);
        int type = call.intParam("type", 0);
        int childType = call.intParam("childType", 0);
        int payStatus = call.intParam("payStatus", -1);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject reward : rewards) {
            int status = reward.get("taskStatus").getAsInt();
            boolean mine = publisher(reward) == userId;
            boolean shown;
            if (searchType == 3 || call.intParam("collectFlag", 0) == 1) {
                shown = collected.contains(reward.get("id").getAsInt()) && (status != DRAFT || mine);
            } else if (searchType == 2) {
                shown = mine;
            } else if (searchType == 4) {
                shown = reward.get("receiveUserId").getAsInt() == userId || applicant(reward, userId) != null;
            } else {
                shown = status == LISTED;
            }
            double amount = reward.get("rewardAmount").getAsDouble();
            if (shown
                    && (theme == null || reward.get("theme").getAsString().contains(theme))
                    && (min == 0 || amount >= min) && (max == 0 || amount <= max)
                    && (type == 0 || reward.get("type").getAsInt() == type)
                    && (childType == 0 || reward.get("childType").getAsInt() == childType)
                    && (payStatus == -1 || reward.get("payStatus").getAsInt() == payStatus)
                    && (city == null || city.equals(text(reward, "city")) || text(reward, "address").contains(city))) {
                list.add(view(reward));
            }
        }
        return Answer.ok("list", Page.of(list, call));
    }

    /**
     * Saves a new reward or edits the user's own draft. taskStatus 0 keeps it a draft; 1
     * publishes it: unpaid (payFlag 0, settled between the two users) or paid by balance, it is
     * listed at once; paid online, it waits for a payment that nothing here confirms.
     */
    private Object save(Call call) {
        JsonObject user = call.user();
        JsonObject reward;
        boolean isNew = call.param("id") == null;
        if (!isNew) {
            reward = find(call.param("id"));
            if (publisher(reward) != id(user) || reward.get("taskStatus").getAsInt() != DRAFT) {
                throw new Failure("只能编辑自己待发布的悬赏");
            }
        } else {
            reward = new JsonObject();
            reward.addProperty("id", ++lastId);
            reward.addProperty("pubilshUserId", id(user));
            reward.addProperty("payStatus", 0);
            reward.addProperty("receiveUserId", 0);
            reward.addProperty("blankingStatus", 0);
            reward.add("applyPersons", new JsonArray());
            reward.add("commentList", new JsonArray());
            reward.add("city", user.get("city"));
            reward.addProperty("createDate", AccountArea.now());
            reward.addProperty("taskStatus", DRAFT);
        }
        reward.addProperty("theme", call.require("theme", "请输入任务主题"));
        reward.addProperty("taskTarget", call.require("taskTarget", "请输入主要目标"));
        reward.addProperty("taskContent", call.require("taskContent", "请输入任务明细"));
        reward.addProperty("address", call.require("address", "请输入任务地址"));
        reward.addProperty("type", call.intParam("type", 0));
        reward.addProperty("childType", call.intParam("childType", 0));
        reward.addProperty("validityDay", call.intParam("validityDay", -1));
        reward.addProperty("pics", call.param("pics"));
        int payFlag = call.intParam("payFlag", 0);
        BigDecimal amount = payFlag == 1 ? new BigDecimal(call.require("rewardAmount", "请输入悬赏金额")) : BigDecimal.ZERO;
        if (payFlag == 1 && amount.signum() <= 0) {
            throw new Failure("请输入悬赏金额");
        }
        reward.addProperty("rewardAmount", amount);
        JsonObject answer = Answer.ok();
        if (call.intParam("taskStatus", 0) == 1) {
            boolean paid = true;
            if (payFlag == 1) {
                int payType = call.intParam("payType", 0);
                String tradeNo = AccountArea.tradeNo();
                if (payType == AccountArea.BALANCE) {
                    server.area(AccountArea.class).debit(id(user), amount, AccountArea.REWARD_PAY, tradeNo);
                    reward.addProperty("payStatus", 1);
                } else {
                    AccountArea.payKeys(tradeNo, amount, payType).entrySet().forEach(e -> answer.add(e.getKey(), e.getValue()));
                    paid = false;
                }
                reward.addProperty("payOrderNo", tradeNo);
            }
            if (paid) {
                reward.addProperty("createDate", AccountArea.now());
                reward.addProperty("taskStatus", LISTED);
                reward.addProperty("endDate", endDate(reward));
            }
        }
        if (isNew) {
            rewards.add(0, reward);
        }
        return answer;
    }

    private Object applyReceive(Call call) {
        JsonObject user = call.user();
        JsonObject reward = find(call.tail());
        if (publisher(reward) == id(user)) {
            throw new Failure("不能申请自己发布的悬赏");
        }
        if (reward.get("taskStatus").getAsInt() != LISTED) {
            throw new Failure("该悬赏已不能申请");
        }
        if (applicant(reward, id(user)) != null) {
            throw new Failure("您已申请过该悬赏");
        }
        JsonObject apply = new JsonObject();
        apply.addProperty("id", ++lastApplyId);
        apply.add("rewardId", reward.get("id"));
        apply.addProperty("applyPersonId", id(user));
        apply.addProperty("applyStatus", 0);
        apply.add("applyPersonNickName", user.get("nickName"));
        apply.add("applyPersonPhone", user.get("mobile"));
        apply.addProperty("createDate", AccountArea.now());
        reward.getAsJsonArray("applyPersons").add(apply);
        server.area(NoticeArea.class).add(publisher(reward), 1, 4, reward.get("id").getAsLong(), "", "有人申请承接您发布的悬赏，请尽快选择承接人");
        return Answer.ok();
    }

    private Object selectApplyPerson(Call call) {
        JsonObject reward = find(call.param("rewardId"));
        if (publisher(reward) != id(call.user())) {
            throw new Failure("只有发布人可以选择接单人");
        }
        if (reward.get("taskStatus").getAsInt() != LISTED) {
            throw new Failure("该悬赏已有接单人");
        }
        int chosen = call.intParam("applyPersonId", 0);
        if (applicant(reward, chosen) == null) {
            throw new Failure("该用户没有申请这个悬赏");
        }
        for (JsonElement apply : reward.getAsJsonArray("applyPersons")) {
            int applicant = apply.getAsJsonObject().get("applyPersonId").getAsInt();
            apply.getAsJsonObject().addProperty("applyStatus", applicant == chosen ? 1 : 2);
        }
        reward.addProperty("receiveUserId", chosen);
        reward.addProperty("taskStatus", TAKEN);
        return Answer.ok();
    }

    /**
     * The publisher confirms the completion (the paid reward money goes to the taker) or asks for
     * arbitration.
     */
    private Object handleByPublisher(Call call) {
        JsonObject reward = find(call.param("rewardId"));
        if (publisher(reward) != id(call.user())) {
            throw new Failure("只有发布人可以处理");
        }
        int handleStatus = call.intParam("handleStatus", 0);
        if (handleStatus == CONFIRM_DONE) {
            requireStatus(reward, AWAITING_CONFIRM);
            reward.addProperty("taskStatus", DONE);
            reward.addProperty("finishTime", AccountArea.now());
            if (reward.get("payStatus").getAsInt() == 1) {
                BigDecimal amount = reward.get("rewardAmount").getAsBigDecimal();
                server.area(AccountArea.class).credit(reward.get("receiveUserId").getAsInt(), amount,
                        AccountArea.IN, AccountArea.REWARD_SETTLE, text(reward, "payOrderNo"));
                reward.addProperty("obtainAmount", amount);
            }
            return Answer.ok();
        }
        return arbitration(call, reward, handleStatus, "publishBlankingDescribe", "publishBlankingPics");
    }

    /**
     * The taker asks the publisher to confirm the completion, or asks for arbitration.
     */
    private Object handleByTaker(Call call) {
        JsonObject reward = find(call.param("rewardId"));
        if (reward.get("receiveUserId").getAsInt() != id(call.user())) {
            throw new Failure("只有接单人可以处理");
        }
        int handleStatus = call.intParam("handleStatus", 0);
        if (handleStatus == ASK_DONE) {
            requireStatus(reward, TAKEN);
            reward.addProperty("taskStatus", AWAITING_CONFIRM);
            reward.addProperty("receive_blanking_describe", call.param("describe"));
            return Answer.ok();
        }
        return arbitration(call, reward, handleStatus, "receive_blanking_describe", "receiveBlankingPics");
    }

    private Object arbitration(Call call, JsonObject reward, int handleStatus, String describeField, String picsField) {
        if (handleStatus != ARBITRATION) {
            throw new Failure("不支持的处理状态");
        }
        int status = reward.get("taskStatus").getAsInt();
        if (status != TAKEN && status != AWAITING_CONFIRM) {
            throw new Failure("当前状态不能申请仲裁");
        }
        reward.addProperty(describeField, call.require("describe", "请输入文字材料"));
        reward.addProperty(picsField, call.param("pics"));
        reward.addProperty("blankingStatus", 1);
        return Answer.ok();
    }

    private static void requireStatus(JsonObject reward, int status) {
        if (reward.get("taskStatus").getAsInt() != status) {
            throw new Failure("悬赏状态已变化，请刷新");
        }
    }

    /**
     * The reward with the names and phones of its publisher and taker filled in.
     */
    private JsonObject view(JsonObject reward) {
        JsonObject view = reward.deepCopy();
        JsonObject publisher = server.users.byId(publisher(reward));
        view.add("pubilshUserName", publisher.get("nickName"));
        view.add("pubilshUserPhone", publisher.get("mobile"));
        JsonObject taker = server.users.byId(reward.get("receiveUserId").getAsInt());
        if (taker != null) {
            view.add("receiveUserName", taker.get("nickName"));
            view.add("receiveUserPhone", taker.get("mobile"));
        }
        return view;
    }

    private JsonObject find(String id) {
        for (JsonObject reward : rewards) {
            if (reward.get("id").getAsString().equals(id)) {
                return reward;
            }
        }
        throw new Failure("悬赏不存在");
    }

    private static JsonObject applicant(JsonObject reward, int userId) {
        for (JsonElement apply : reward.getAsJsonArray("applyPersons")) {
            if (apply.getAsJsonObject().get("applyPersonId").getAsInt() == userId) {
                return apply.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The day the reward ends (its validityDay days after it was listed), or null without a limit.
     */
    private static String endDate(JsonObject reward) {
        int days = reward.get("validityDay").getAsInt();
        if (days < 0) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Calendar end = Calendar.getInstance();
            end.setTime(format.parse(reward.get("createDate").getAsString()));
            end.add(Calendar.DAY_OF_MONTH, days);
            return format.format(end.getTime());
        } catch (ParseException e) {
            return null;
        }
    }

    private static int publisher(JsonObject reward) {
        return reward.get("pubilshUserId").getAsInt();
    }

    private static String text(JsonObject reward, String field) {
        JsonElement value = reward.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int id(JsonObject user) {
        return user.get("id").getAsInt();
    }
}
