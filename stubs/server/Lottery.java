/*
 * Part of the server stand-in (see AppServer): the lottery calls of /yellowpage_v3/matrix_general/
 * that the code names in plain text (wheel, daily check-in, win records and banner, coin tasks,
 * activity days, user id, feedback). Awards, check-in days, tasks and win stories come from the
 * "lottery" object of the data file; draws, check-ins, claims and finished tasks are kept per
 * token. The coin user centre and the shared-coins activity are not served.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class Lottery {

    private static final int NO_CHANCE = 4003;

    /** What one token has done. */
    private static class User {
        LocalDate day;
        int draws;
        LocalDate activated;
        final List<LocalDate> checkins = new ArrayList<>();
        final List<LocalDate> claimed = new ArrayList<>();
        final Map<String, Float> prizes = new HashMap<>();
        JsonObject lastWin;
        boolean lastWinDoubled;
        final Map<String, Integer> taskCounts = new HashMap<>();
        final Map<String, Long> taskNextTime = new HashMap<>();
    }

    private final AppServer mServer;
    private final JsonObject mData;
    private final Random mRandom = new Random();
    private final Map<String, User> mUsers = new HashMap<>();
    /** Every win, latest last: award and user id. */
    private final List<String[]> mWins = new ArrayList<>();
    private final List<JsonObject> mFeedback = new ArrayList<>();

    Lottery(AppServer server, JsonObject data) {
        mServer = server;
        mData = data;
    }

    /** The result envelope for a path under /yellowpage_v3/matrix_general/, or null. */
    JsonObject route(String name, boolean post, Map<String, String> query, JsonObject body, String token) {
        switch (name) {
            case "user_id":
                return mServer.ok(new JsonPrimitive(mServer.userId(token)));
            case "act_time":
                return activityDays(token, post);
            case "lottery_v2":
                return post ? draw(token) : mServer.ok(info(token));
            case "lottery_v2/extra_award":
            case "lottery/award":
                return doubleLastWin(token);
            case "lottery/sigin":
                return checkin(token);
            case "lottery/award_sign_prize":
                return claimCheckin(token);
            case "lottery/show_win_info":
                return winStories(query);
            case "lottery/show_banner_info":
                return banner(query);
            case "coin/finish_task":
                return finishTask(body, token);
            case "mail/send_feedback":
                body.addProperty("user_id", mServer.userId(token));
                mFeedback.add(body);
                return mServer.ok(null);
            default:
                return null;
        }
    }

    private JsonObject lottery() {
        return mData.getAsJsonObject("lottery");
    }

    private User user(String token) {
        User user = mUsers.computeIfAbsent(token, k -> new User());
        LocalDate today = LocalDate.now();
        if (!today.equals(user.day)) {
            user.day = today;
            user.draws = lottery().get("daily_draws").getAsInt();
        }
        return user;
    }

    /** POST starts the activity for the token; both answer the day it is on and the days it lasts. */
    private JsonObject activityDays(String token, boolean post) {
        User user = user(token);
        if (post && user.activated == null) {
            user.activated = LocalDate.now();
        }
        JsonObject result = new JsonObject();
        result.addProperty("done", user.activated == null ? 0
                : ChronoUnit.DAYS.between(user.activated, LocalDate.now()) + 1);
        result.addProperty("total", lottery().get("total_days").getAsInt());
        return mServer.ok(result);
    }

    private JsonObject info(String token) {
        User user = user(token);
        JsonObject lottery = lottery();
        JsonObject result = new JsonObject();
        result.addProperty("lottery_draw_count", user.draws);
        result.addProperty("encrypt_user_id", mServer.userId(token));
        result.add("new_user_task_info", lottery.get("new_user_task_info").deepCopy());
        result.add("normal_task_info", lottery.get("normal_task_info").deepCopy());
        result.addProperty("can_sigin", true);
        int dayIndex = dayIndex(user);
        result.addProperty("day_index", dayIndex);
        JsonArray days = new JsonArray();
        JsonArray dayPrizes = lottery.getAsJsonArray("checkin_days");
        int signed = streak(user);
        LocalDate today = LocalDate.now();
        for (int i = 0; i < dayPrizes.size(); i++) {
            JsonObject prize = dayPrizes.get(i).getAsJsonObject();
            JsonObject day = new JsonObject();
            day.addProperty("icon_src", mServer.absolute(prize.get("icon_src").getAsString()));
            day.addProperty("hint", i + 1);
            day.addProperty("is_today", i + 1 == dayIndex);
            day.addProperty("sigin_status", i < signed ? 1 : 0);
            LocalDate date = today.minusDays(dayIndex - 1 - i);
            day.addProperty("has_claim", i < signed && user.claimed.contains(date));
            day.addProperty("price_id", prize.get("prize_id").getAsString());
            day.addProperty("price_count", prize.get("prize_count").getAsFloat());
            days.add(day);
        }
        result.add("data_list", days);
        JsonArray awards = new JsonArray();
        for (JsonElement e : lottery.getAsJsonArray("awards")) {
            JsonObject award = e.getAsJsonObject();
            JsonObject out = new JsonObject();
            out.addProperty("img", mServer.absolute(award.get("img").getAsString()));
            out.addProperty("award_name", award.get("award_name").getAsString());
            out.addProperty("award_id", award.get("award_id").getAsString());
            out.addProperty("type", award.get("type").getAsString());
            awards.add(out);
        }
        result.add("award_info", awards);
        result.add("can_use_privilege_max_draw_count", new JsonArray());
        result.addProperty("page_head_img", mServer.absolute(lottery.get("page_head_img").getAsString()));
        result.addProperty("page_bg_color", lottery.get("page_bg_color").getAsString());
        result.addProperty("lottery_play_method", mServer.absolute(lottery.get("lottery_play_method").getAsString()));
        JsonArray prizes = new JsonArray();
        for (JsonElement e : lottery.getAsJsonArray("prizes")) {
            JsonObject prize = e.getAsJsonObject().deepCopy();
            prize.addProperty("img", mServer.absolute(prize.get("img").getAsString()));
            prize.addProperty("prize_count", user.prizes.getOrDefault(prize.get("prize_id").getAsString(), 0f));
            prizes.add(prize);
        }
        result.add("prize_info", prizes);
        if (user.lastWin != null) {
            result.addProperty("award_id", user.lastWin.get("award_id").getAsString());
            result.addProperty("can_double", user.lastWin.get("can_double").getAsBoolean() && !user.lastWinDoubled);
            result.addProperty("hint", user.lastWin.get("award_name").getAsString());
        }
        return result;
    }

    /** Spends one of today's draws on an award picked by the awards' weights. */
    private JsonObject draw(String token) {
        User user = user(token);
        if (user.draws <= 0) {
            return mServer.envelope(NO_CHANCE, "no draws left today");
        }
        List<JsonObject> awards = new ArrayList<>();
        int total = 0;
        for (JsonElement e : lottery().getAsJsonArray("awards")) {
            awards.add(e.getAsJsonObject());
            total += e.getAsJsonObject().get("weight").getAsInt();
        }
        int roll = mRandom.nextInt(total);
        JsonObject won = awards.get(awards.size() - 1);
        for (JsonObject award : awards) {
            roll -= award.get("weight").getAsInt();
            if (roll < 0) {
                won = award;
                break;
            }
        }
        user.draws--;
        user.lastWin = won;
        user.lastWinDoubled = false;
        credit(user, won.get("prize_id").getAsString(), won.get("prize_count").getAsFloat());
        mWins.add(new String[]{won.get("award_id").getAsString(), mServer.userId(token)});
        return mServer.ok(info(token));
    }

    /** Credits the last win once more, once. */
    private JsonObject doubleLastWin(String token) {
        User user = user(token);
        if (user.lastWin == null || user.lastWinDoubled || !user.lastWin.get("can_double").getAsBoolean()) {
            return mServer.envelope(NO_CHANCE, "nothing to double");
        }
        user.lastWinDoubled = true;
        credit(user, user.lastWin.get("prize_id").getAsString(), user.lastWin.get("prize_count").getAsFloat());
        return mServer.ok(null);
    }

    private static void credit(User user, String prizeId, float count) {
        user.prizes.merge(prizeId, count, Float::sum);
    }

    /** Days signed in a row up to today (or yesterday when today isn't signed yet), in a cycle of the days listed. */
    private int streak(User user) {
        int cycle = lottery().getAsJsonArray("checkin_days").size();
        LocalDate day = LocalDate.now();
        if (!user.checkins.contains(day)) {
            day = day.minusDays(1);
        }
        int count = 0;
        while (user.checkins.contains(day)) {
            count++;
            day = day.minusDays(1);
        }
        return count == 0 ? 0 : (count - 1) % cycle + 1;
    }

    /** The day of the cycle today is: the streak, plus one while today isn't signed. */
    private int dayIndex(User user) {
        int signed = streak(user);
        int cycle = lottery().getAsJsonArray("checkin_days").size();
        return user.checkins.contains(LocalDate.now()) ? signed : signed % cycle + 1;
    }

    private JsonObject dayPrize(User user) {
        return lottery().getAsJsonArray("checkin_days").get(dayIndex(user) - 1).getAsJsonObject();
    }

    private JsonObject checkin(String token) {
        User user = user(token);
        JsonObject result = new JsonObject();
        boolean first = !user.checkins.contains(LocalDate.now());
        if (first) {
            user.checkins.add(LocalDate.now());
        }
        JsonObject prize = dayPrize(user);
        result.addProperty("res", first);
        result.addProperty("prize_id", prize.get("prize_id").getAsString());
        result.addProperty("prize_count", prize.get("prize_count").getAsDouble());
        return mServer.ok(result);
    }

    /** Credits today's check-in prize, once, after today's check-in. */
    private JsonObject claimCheckin(String token) {
        User user = user(token);
        LocalDate today = LocalDate.now();
        if (!user.checkins.contains(today) || user.claimed.contains(today)) {
            return mServer.envelope(NO_CHANCE, "nothing to claim");
        }
        user.claimed.add(today);
        JsonObject prize = dayPrize(user);
        credit(user, prize.get("prize_id").getAsString(), prize.get("prize_count").getAsFloat());
        JsonObject result = new JsonObject();
        result.addProperty("res", true);
        result.addProperty("prize_id", prize.get("prize_id").getAsString());
        result.addProperty("prize_count", prize.get("prize_count").getAsDouble());
        return mServer.ok(result);
    }

    /** Winners' stories from the data file, page by page (from 1). */
    private JsonObject winStories(Map<String, String> query) {
        List<JsonObject> stories = new ArrayList<>();
        for (JsonElement e : lottery().getAsJsonArray("win_stories")) {
            JsonObject story = e.getAsJsonObject().deepCopy();
            story.addProperty("head_image", mServer.absolute(story.get("head_image").getAsString()));
            for (JsonElement v : story.getAsJsonArray("video")) {
                JsonObject video = v.getAsJsonObject();
                video.addProperty("preview_url", mServer.absolute(video.get("preview_url").getAsString()));
                video.addProperty("video_url", mServer.absolute(video.get("video_url").getAsString()));
            }
            stories.add(story);
        }
        int page = Math.max(1, AppServer.intOf(query.get("page"), 1));
        int size = lottery().get("win_stories_page_size").getAsInt();
        JsonArray list = new JsonArray();
        for (JsonObject story : AppServer.page(stories, page, size)) {
            list.add(story);
        }
        JsonObject result = new JsonObject();
        result.addProperty("has_next", page * size < stories.size());
        result.add("win_info", list);
        return mServer.ok(result);
    }

    /** Recent wins as banner lines: big rewards (type "1") in win_info, the rest in prize_info. */
    private JsonObject banner(Map<String, String> query) {
        int winSize = AppServer.intOf(query.get("win_size"), 10);
        int prizeSize = AppServer.intOf(query.get("prize_size"), 10);
        JsonArray wins = new JsonArray();
        JsonArray prizes = new JsonArray();
        for (int i = mWins.size() - 1; i >= 0; i--) {
            JsonObject award = award(mWins.get(i)[0]);
            String line = "用户" + mWins.get(i)[1] + "抽中了" + award.get("award_name").getAsString();
            if ("1".equals(award.get("type").getAsString())) {
                if (wins.size() < winSize) {
                    wins.add(line);
                }
            } else if (prizes.size() < prizeSize) {
                prizes.add(line);
            }
        }
        JsonObject result = new JsonObject();
        result.add("win_info", wins);
        result.add("prize_info", prizes);
        return mServer.ok(result);
    }

    private JsonObject award(String awardId) {
        for (JsonElement e : lottery().getAsJsonArray("awards")) {
            if (e.getAsJsonObject().get("award_id").getAsString().equals(awardId)) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalStateException("no award " + awardId);
    }

    /** Body: a TaskBean (task_id, is_double, is_triple). Pays the task's coins while under its daily limit and past its wait. */
    private JsonObject finishTask(JsonObject body, String token) {
        User user = user(token);
        String taskId = body.has("task_id") ? body.get("task_id").getAsString() : "";
        JsonObject task = null;
        for (JsonElement e : lottery().getAsJsonArray("coin_tasks")) {
            if (e.getAsJsonObject().get("task_id").getAsString().equals(taskId)) {
                task = e.getAsJsonObject();
            }
        }
        if (task == null) {
            return mServer.envelope(AppServer.NOT_FOUND, "no task " + taskId);
        }
        String key = LocalDate.now() + "/" + taskId;
        int current = user.taskCounts.getOrDefault(key, 0);
        int limit = task.get("limit").getAsInt();
        long now = System.currentTimeMillis();
        boolean paid = current < limit && now >= user.taskNextTime.getOrDefault(taskId, 0L);
        int coins = 0;
        if (paid) {
            int times = AppServer.intOf(stringOf(body, "is_triple"), 0) == 1 ? 3
                    : AppServer.intOf(stringOf(body, "is_double"), 0) == 1 ? 2 : 1;
            coins = task.get("coin_num").getAsInt() * times;
            current++;
            user.taskCounts.put(key, current);
            user.taskNextTime.put(taskId, now + task.get("interval_seconds").getAsLong() * 1000);
            credit(user, "coin", coins);
        }
        JsonObject result = new JsonObject();
        result.addProperty("res", paid);
        result.addProperty("coin_num", coins);
        result.addProperty("next_time", user.taskNextTime.getOrDefault(taskId, 0L));
        result.addProperty("current", current);
        result.addProperty("limit", limit);
        result.addProperty("task_id", taskId);
        return mServer.ok(result);
    }

    private static String stringOf(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }
}
