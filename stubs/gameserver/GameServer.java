package gameserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the game's backend (it can't be had here): a small HTTP server on 127.0.0.1 that
 * answers the app's form-encoded posts from the request and its own state. Replies carry
 * JsonRequestResult's fields and the app's model field names.
 */
public class GameServer {
    private static final int SUCCESS = 20000;

    public final Map<String, Object> settings = new LinkedHashMap<>();
    public final Map<String, String> update = new LinkedHashMap<>();
    /** tili of a new member. */
    public int startPower = 10;

    private final List<Question> questions = List.of(
            new Question(1, "画蛇添足", 3, "手,足,脚,尾", 1),
            new Question(2, "守株待兔", 1, "树,木,株,林", 2),
            new Question(3, "亡羊补牢", 0, "亡,忘,望,王", 0),
            new Question(4, "对牛弹琴", 2, "谈,拉,弹,奏", 2),
            new Question(5, "井底之蛙", 3, "鱼,龟,蛇,蛙", 3));
    private final List<Rule> rules = List.of(new Rule(1, "兑换5点体力", 5, 5), new Rule(2, "兑换12点体力", 10, 12));
    private final List<Task> tasks = List.of(new Task(1, "答对1道题", 1, 2, 1), new Task(2, "答对3道题", 3, 5, 1),
            new Task(3, "答对10道题", 10, 20, 1));
    private final Map<String, Member> members = new HashMap<>();
    private final Map<String, Member> sessions = new HashMap<>();
    private final Gson gson = new Gson();
    private int recordIds;
    private HttpServer server;

    public GameServer() {
        settings.put("id", 1);
        settings.put("name", "成语答题");
        settings.put("banben", "1.0.0");
        settings.put("gonggao", "每答对一题可领取脑力值");
        settings.put("img", "");
        settings.put("qiandao", 1);
        settings.put("qie", 0);
        settings.put("gg_time", 30);
        settings.put("rewards_zhili_count", 5);
        settings.put("sb_off", 1);
        settings.put("is_open_video_ad", 1);
        update.put("android_version", "1.0.0");
        update.put("android_download_url", "https://download.example/app.apk");
        update.put("android_upgrade_mode", "0");
        update.put("title", "发现新版本");
        update.put("content", "修复已知问题\\n优化答题体验");
    }

    /** Binds 127.0.0.1 on a free port and returns the base address the app joins paths to. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/index.php", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/index.php";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String raw = ex.getRequestURI().getRawQuery();
        Map<String, String> p = parse(raw == null ? "" : raw);
        p.putAll(parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        byte[] reply = gson.toJson(reply(ex.getRequestURI().getPath().substring("/index.php".length()), p))
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, reply.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply);
        }
    }

    private Map<String, Object> reply(String path, Map<String, String> p) {
        if (path.equals("/api/identity/online/login")) {
            String oaid = p.get("oaid");
            if (oaid == null || oaid.isEmpty()) {
                return result(-1, "获取设备标识失败，无法登录", null);
            }
            Member m = members.computeIfAbsent(oaid, k -> new Member(String.valueOf(members.size() + 1), startPower));
            String sessionId = UUID.randomUUID().toString();
            sessions.put(sessionId, m);
            return result(SUCCESS, "登录成功", sessionId);
        }
        Member m = sessions.get(p.get("session_id"));
        if (m == null) {
            return result(-2, "登录已失效，请重新登录", null);
        }
        switch (path) {
            case "/api/index/get_home_full_data":
                Map<String, Object> index = new LinkedHashMap<>();
                index.put("member", m);
                if ("1".equals(p.get("get_question"))) {
                    index.put("question", question(m));
                }
                index.put("tasks", tasks(m));
                index.put("exchange_rules", rules);
                index.put("rewards_records", m.records);
                index.put("sys_setting", settings);
                return result(SUCCESS, "", index);
            case "/api/question/get_question":
                return result(SUCCESS, "", question(m));
            case "/api/question/vail_question":
                Question q = questions.stream().filter(x -> String.valueOf(x.id()).equals(p.get("question_id")))
                        .findFirst().orElse(null);
                if (q == null) {
                    return result(-1, "题目不存在", null);
                }
                if (m.tili <= 0) {
                    return result(-4, "体力不足，请先兑换体力", null);
                }
                m.tili--;
                if (!String.valueOf(q.res_index()).equals(p.get("answer_index"))) {
                    return result(-3, "回答错误，再想想", null);
                }
                m.topic_index++;
                m.awards++;
                m.rightAnswers++;
                for (Task t : tasks) {
                    if (m.rightAnswers == t.renwushu()) {
                        m.completeTimes.put(t.id(), now());
                        m.zhilizhi += t.jl_zhilizhi();
                        record(m, t.name(), t.jl_zhilizhi());
                    }
                }
                return result(SUCCESS, "回答正确", m);
            case "/api/question/send_award":
                if (m.awards == 0) {
                    return result(-1, "没有可领取的奖励", null);
                }
                int count = ((Number) settings.get("rewards_zhili_count")).intValue()
                        * ("1".equals(p.get("double_rewards")) ? 2 : 1);
                m.awards--;
                m.zhilizhi += count;
                record(m, "答题奖励", count);
                return result(SUCCESS, "领取成功", m);
            case "/api/exchangeRule/exchangePower":
                Rule r = rules.stream().filter(x -> String.valueOf(x.id()).equals(p.get("rule_id"))).findFirst().orElse(null);
                if (r == null) {
                    return result(-1, "兑换规则不存在", null);
                }
                if (m.zhilizhi < r.zhilizhi()) {
                    return result(-1, "脑力值不足，无法兑换", null);
                }
                m.zhilizhi -= r.zhilizhi();
                m.tili += r.power();
                return result(SUCCESS, "兑换成功", m);
            case "/api/sys/app_update_config":
                return result(SUCCESS, "", update);
            default:
                return result(-1, "接口不存在", null);
        }
    }

    private static Map<String, Object> result(int code, String message, Object data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", code);
        r.put("message", message);
        r.put("data", data);
        r.put("isSuccess", code == SUCCESS);
        return r;
    }

    private Question question(Member m) {
        return questions.get(m.topic_index % questions.size());
    }

    /** The tasks with this member's progress: taskCompleteCount, taskState (1 done) and complete_time. */
    private List<Map<String, Object>> tasks(Member m) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Task t : tasks) {
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("id", t.id());
            v.put("name", t.name());
            v.put("renwushu", t.renwushu());
            v.put("jl_zhilizhi", t.jl_zhilizhi());
            v.put("status", t.status());
            v.put("taskCompleteCount", Math.min(m.rightAnswers, t.renwushu()));
            v.put("taskState", m.completeTimes.containsKey(t.id()) ? 1 : 0);
            v.put("complete_time", m.completeTimes.get(t.id()));
            list.add(v);
        }
        return list;
    }

    private void record(Member m, String name, int count) {
        m.records.add(0, new RewardRecord(++recordIds, name, count, now()));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> map = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    /** Serialized as SimpleMemberModel; the transient fields are the server's own bookkeeping. */
    private static class Member {
        String id;
        int tili;
        int zhilizhi;
        int topic_index;
        int jili_count;
        int qiandao;
        transient int awards;
        transient int rightAnswers;
        transient Map<Integer, String> completeTimes = new HashMap<>();
        transient List<RewardRecord> records = new ArrayList<>();

        Member(String id, int tili) {
            this.id = id;
            this.tili = tili;
        }
    }

    /** Serialized as SimpleQuestionModel. */
    private record Question(int id, String keyword, int key_index, String alternatives, int res_index) {
    }

    /** Serialized as ExchangeRuleModel. */
    private record Rule(int id, String name, int zhilizhi, int power) {
    }

    private record Task(int id, String name, int renwushu, int jl_zhilizhi, int status) {
    }

    /** Serialized as SimpleRewardsRecordModel. */
    private record RewardRecord(int id, String task_name, int task_rewards_count, String add_time) {
    }
}
