// Stand-in for the evaluation backend's API logic: one method per /api/<name> path, every reply computed from State.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stubserver.State.*;

final class Api {

    static final String LEADER = "项目负责人", GROUP_LEADER = "大组长";
    static final List<String> ANSWERS = Arrays.asList("符合", "基本符合", "不符合");
    static final List<String> POINT_STATUS = Arrays.asList("正常", "建设中", "未使用");

    /** 拒绝请求：Ret 非 "0"，Message 为可读原因 */
    static final class Refused extends RuntimeException {
        final String ret;

        Refused(String ret, String message) {
            super(message);
            this.ret = ret;
        }
    }

    private final State s;
    private final Path dir;

    Api(State state, Path dir) {
        this.s = state;
        this.dir = dir;
    }

    Object call(String name, JsonObject b) {
        switch (name) {
            case "userlogin": return login(b);
            case "getconfig": return new LinkedHashMap<>(s.config);
            case "getuserinfo": return userInfo(auth(b));
            case "userlogout": auth(b); s.tokens.remove(str(b, "Token")); return null;
            case "getworkproject": return workProjects(auth(b));
            case "switchworkproject": return switchProject(auth(b), b);
            case "getuserpointlist": return pointList(auth(b), b);
            case "getprojectbypoint": return subjects(auth(b), b);
            case "submitprojectresult": return submitResult(auth(b), b);
            case "getpointresult": return pointResult(auth(b), b);
            case "setpointstatus": return setPointStatus(auth(b), b);
            case "getsameteam": return sameTeam(auth(b));
            case "submittransferapplications": return submitTransfer(auth(b), b);
            case "getusermessage": return transferMessages(auth(b));
            case "checkmessage": return checkTransfer(auth(b), b);
            case "getuseraddpointauthority": return map("Authority", auth(b).authority);
            case "submitapplications": return submitApplication(auth(b), b);
            case "getupperinfo": return upperInfo(auth(b));
            case "getuseraddpointmessage": return addPointMessages(auth(b), b);
            case "checkaddpointmessage": return checkAddPoint(auth(b), b);
            case "getcity": return cities(auth(b));
            case "getcityregional": return regions(auth(b), b);
            case "getpointtype": return pointTypes(auth(b));
            case "createpoint": return createPoint(auth(b), b);
            case "updatepoint": return updatePoint(auth(b), b);
            case "getregionalidbyname": return regionIdByName(auth(b), b);
            case "getqrcode": return userQrCode(auth(b));
            case "getQRpic": return regionQrPic(auth(b), b);
            case "getquestions": return questions(auth(b));
            case "submitquestionsresult": return submitQuestionnaire(auth(b), b);
            case "getphone": return phones(auth(b));
            case "getrateofprogress": return progress(auth(b));
            case "getrateofprogress2": return regionProgress(auth(b), b);
            case "setregionalestimated": return setEstimated(auth(b), b);
            default: throw new Refused("404", "接口不存在：" + name);
        }
    }

    // ---------------------------------------------------------------- 账号

    private Object login(JsonObject b) {
        String phone = str(b, "Phone"), password = str(b, "Password");
        if (empty(phone) || empty(password)) throw refuse("请输入手机号和密码");
        User u = s.userByPhone(phone);
        if (u == null) throw refuse("该手机号未注册");
        if (!u.password.equals(password)) throw refuse("密码错误");
        return issueToken(u);
    }

    private Map<String, Object> issueToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(token, u.id);
        return map("Token", token, "Id", u.id);
    }

    private User auth(JsonObject b) {
        String uid = s.tokens.get(String.valueOf(str(b, "Token")));
        String claimed = str(b, "Userid");
        if (uid == null || (!empty(claimed) && !claimed.equals(uid))) throw new Refused("4", "登录已失效，请重新登录");
        return s.user(uid);
    }

    private Object userInfo(User u) {
        return map("Account", account(u), "Meta_project_current", project(s.project(u.projectId)));
    }

    private Map<String, Object> account(User u) {
        return map("Userid", u.id, "User_role", u.role, "Identity", u.identity, "Superiors_id", u.superiorId,
                "Username", u.name, "Phone", u.phone, "Taskid", u.projectId, "Qrcode", userQrPath(u), "Createtime", u.createtime);
    }

    private Map<String, Object> project(Project p) {
        return p == null ? null : map("Project_id", p.id, "Project_name", p.name, "Remarks", p.remarks, "Status_switch", "开启");
    }

    private Object workProjects(User u) {
        List<Object> list = new ArrayList<>();
        for (Project p : s.projects) list.add(project(p));
        return map("Meta_project_slice", list);
    }

    private Object switchProject(User u, JsonObject b) {
        Project p = s.project(need(b, "Project_id", "请选择项目"));
        if (p == null) throw refuse("项目不存在");
        u.projectId = p.id;
        s.tokens.remove(str(b, "Token"));
        return issueToken(u);
    }

    // ---------------------------------------------------------------- 点位与测评

    private Map<String, Object> pointBean(Point p) {
        Region r = s.region(p.regionId);
        PointType t = s.pointType(p.typeId);
        return map("Point_id", p.id, "Point_name", p.name, "Point_type_id", p.typeId, "Longitude", p.longitude,
                "Latitude", p.latitude, "Regional_id", p.regionId, "Project_id", p.projectId, "Picture_list", "",
                "Video_list", "", "Point_status", p.status, "Status_switch", "开启",
                "Is_lock", pendingTransfer(p) != null ? "lock" : "unlock", "Point_phone", p.phone,
                "Regional_name", r == null ? "" : r.name, "Point_type_name", t == null ? "" : t.name,
                "Address", p.address, "Complete_status", p.completeStatus);
    }

    private Object pointList(User u, JsonObject b) {
        String status = str(b, "Complete_status");
        if (!empty(status) && !status.equals("完成") && !status.equals("未完成")) throw refuse("完成状态只能是“完成”或“未完成”");
        List<Object> list = new ArrayList<>();
        for (Point p : s.points) {
            if (p.userId.equals(u.id) && p.projectId.equals(u.projectId) && (empty(status) || status.equals(p.completeStatus))) {
                list.add(pointBean(p));
            }
        }
        return map("Account_slice", list);
    }

    private Point point(JsonObject b) {
        Point p = s.point(need(b, "Point_id", "请选择点位"));
        if (p == null) throw refuse("点位不存在");
        return p;
    }

    private Point ownPoint(User u, JsonObject b) {
        Point p = point(b);
        if (!p.userId.equals(u.id)) throw refuse("该点位不属于当前用户");
        return p;
    }

    private List<Subject> subjectsOf(Point p) {
        Project pr = s.project(p.projectId);
        return pr == null ? new ArrayList<>() : pr.subjects;
    }

    private Object subjects(User u, JsonObject b) {
        Point p = point(b);
        List<Object> list = new ArrayList<>();
        for (Subject sub : subjectsOf(p)) {
            list.add(map("Project_id", p.projectId, "Items", sub.items, "Items_contents", sub.contents,
                    "Name_of_index", sub.index, "Result_choose", ANSWERS));
        }
        return map("Account_slice", list);
    }

    private Object submitResult(User u, JsonObject b) {
        Point p = ownPoint(u, b);
        if ("完成".equals(p.completeStatus)) throw refuse("该点位已提交测评结果，请勿重复提交");
        String lng = need(b, "Real_longitude", "无法获取当前位置，不能提交结果");
        String lat = need(b, "Real_latitude", "无法获取当前位置，不能提交结果");
        JsonArray arr = b.has("Result") && b.get("Result").isJsonArray() ? b.getAsJsonArray("Result") : new JsonArray();
        List<Subject> subjects = subjectsOf(p);
        if (arr.size() != subjects.size()) throw refuse("测评结果数量与题目数量不符（共" + subjects.size() + "题）");
        List<Result> results = new ArrayList<>();
        String now = now();
        for (int i = 0; i < arr.size(); i++) {
            if (!arr.get(i).isJsonObject()) throw refuse("第" + (i + 1) + "题还没有作答");
            JsonObject o = arr.get(i).getAsJsonObject();
            Result r = new Result();
            r.answer = str(o, "Answer");
            r.answerDes = str(o, "Answer_des");
            r.photos = strings(o, "Photo_list");
            r.videos = strings(o, "Video_list");
            if (!ANSWERS.contains(r.answer)) throw refuse("第" + (i + 1) + "题还没有作答");
            if (!"符合".equals(r.answer) && (r.answerDes == null || r.answerDes.length() < 5)) throw refuse("第" + (i + 1) + "题的原因不少于5个字");
            if (!"符合".equals(r.answer) && r.photos.isEmpty()) throw refuse("第" + (i + 1) + "题请上传不符合图片");
            r.projectId = p.projectId;
            r.sequence = i;
            r.createtime = now;
            results.add(r);
        }
        p.results = results;
        p.completeStatus = "完成";
        p.realLongitude = lng;
        p.realLatitude = lat;
        p.realAddress = str(b, "Real_address");
        return p.id;
    }

    private Object pointResult(User u, JsonObject b) {
        Point p = point(b);
        if (p.results.isEmpty()) return map();
        List<Subject> subjects = subjectsOf(p);
        List<Object> list = new ArrayList<>();
        for (Result r : p.results) {
            Subject sub = r.sequence < subjects.size() ? subjects.get((int) r.sequence) : null;
            list.add(map("Project_id", r.projectId, "Items", sub == null ? null : sub.items,
                    "Items_contents", sub == null ? null : sub.contents, "Answer", r.answer, "Answer_des", r.answerDes,
                    "Photo_list", r.photos, "Video_list", r.videos, "Createtime", r.createtime,
                    "sequence", r.sequence, "pointID", Long.parseLong(p.id)));
        }
        return map("Account_slice", list);
    }

    private Object setPointStatus(User u, JsonObject b) {
        Point p = ownPoint(u, b);
        String status = need(b, "Point_status", "请选择点位状态");
        if (!POINT_STATUS.contains(status)) throw refuse("点位状态无效：" + status);
        if ("完成".equals(p.completeStatus)) throw refuse("该点位已完成测评，不能修改状态");
        p.status = status;
        p.realLongitude = str(b, "Real_longitude");
        p.realLatitude = str(b, "Real_latitude");
        p.realAddress = str(b, "Real_address");
        return status;
    }

    private Object createPoint(User u, JsonObject b) {
        if (!"开启".equals(u.authority)) throw refuse("没有添加点位权限，请先申请");
        String name = need(b, "Point_name", "请输入点位名称");
        PointType t = s.pointType(need(b, "Point_type_id", "请选择点位类型"));
        if (t == null) throw refuse("点位类型不存在");
        Region r = s.region(need(b, "Regional_id", "请选择点位区域"));
        if (r == null) throw refuse("区域不存在");
        String lng = need(b, "Longitude", "无法获取当前位置"), lat = need(b, "Latitude", "无法获取当前位置");
        String phone = str(b, "Point_phone");
        boolean needPhone = t.name.contains("举报电话");
        if (needPhone && (phone == null || phone.length() < 5)) throw refuse("请输入正确的举报电话");
        for (Point o : s.points) {
            if (o.projectId.equals(u.projectId) && o.regionId.equals(r.id) && o.name.equals(name)) throw refuse("该区域已存在同名点位");
        }
        User owner = s.user(String.valueOf(str(b, "Belong_userid")));
        Point p = new Point();
        p.id = s.nextPointId();
        p.name = name;
        p.typeId = t.id;
        p.regionId = r.id;
        p.projectId = u.projectId;
        p.userId = owner != null && u.teamId.equals(owner.teamId) ? owner.id : u.id;
        p.longitude = lng;
        p.latitude = lat;
        p.address = str(b, "Address");
        p.phone = needPhone ? phone : "";
        s.points.add(p);
        return p.id;
    }

    private Object updatePoint(User u, JsonObject b) {
        Point p = ownPoint(u, b);
        p.name = need(b, "Point_name", "请输入点位名称");
        if (!empty(str(b, "Longitude"))) p.longitude = str(b, "Longitude");
        if (!empty(str(b, "Latitude"))) p.latitude = str(b, "Latitude");
        if (str(b, "Address") != null) p.address = str(b, "Address");
        return p.id;
    }

    // ---------------------------------------------------------------- 转单与补点权限

    private Object sameTeam(User u) {
        List<Object> list = new ArrayList<>();
        for (User m : s.team(u.teamId)) list.add(map("Userid", m.id, "Username", m.name, "Userphone", m.phone, "Userrole", m.role));
        return map("Account_slice", list);
    }

    private Message pendingTransfer(Point p) {
        for (Message m : s.messages) if ("transfer".equals(m.type) && "1".equals(m.status) && p.id.equals(m.pointId)) return m;
        return null;
    }

    private Message newMessage(String type, User source, User approver) {
        Message m = new Message();
        m.id = s.nextMessageId();
        m.type = type;
        m.sourceId = source.id;
        m.approverId = approver.id;
        m.createtime = now();
        s.messages.add(m);
        return m;
    }

    private Object submitTransfer(User u, JsonObject b) {
        Point p = ownPoint(u, b);
        if (!empty(str(b, "Source_userid")) && !u.id.equals(str(b, "Source_userid"))) throw refuse("只能转出自己的点位");
        User dest = s.user(need(b, "Destination_userid", "请选择转单对象"));
        if (dest == null) throw refuse("转单对象不存在");
        if (dest == u) throw refuse("不能转给自己");
        if (!u.teamId.equals(dest.teamId)) throw refuse("只能转给同组成员");
        if ("完成".equals(p.completeStatus)) throw refuse("已完成的点位不能转单");
        if (pendingTransfer(p) != null) throw refuse("该点位已有待审核的转单申请");
        User approver = s.user(String.valueOf(str(b, "Leader_userid")));
        if (approver == null && !s.uppers(u).isEmpty()) approver = s.uppers(u).get(0);
        if (approver == null) throw refuse("没有可审核的上级领导");
        Message m = newMessage("transfer", u, approver);
        m.pointId = p.id;
        m.destId = dest.id;
        m.reason = str(b, "Reason");
        return map("Messid", m.id);
    }

    private Object transferMessages(User u) {
        List<Object> list = new ArrayList<>();
        for (Message m : s.messages) {
            if (!"transfer".equals(m.type) || !u.id.equals(m.approverId) || !"1".equals(m.status)) continue;
            Point p = s.point(m.pointId);
            list.add(map("Messid", m.id, "Point_id", m.pointId, "Point_name", p == null ? "" : p.name,
                    "Source_userid", m.sourceId, "Source_name", s.user(m.sourceId).name, "Destination_userid", m.destId,
                    "Dest_name", s.user(m.destId).name, "Reason", m.reason, "Createtime", m.createtime, "Mess_status", m.status));
        }
        return map("Account_slice", list);
    }

    private Message pendingFor(User u, JsonObject b, String type) {
        Message m = s.message(need(b, "Messid", "缺少消息编号"));
        if (m == null || !type.equals(m.type)) throw refuse("申请消息不存在");
        if (!u.id.equals(m.approverId)) throw refuse("无权审核该申请");
        if (!"1".equals(m.status)) throw refuse("该申请已审核");
        return m;
    }

    private boolean verdict(JsonObject b) {
        String pass = String.valueOf(str(b, "Is_pass"));
        if (pass.equals("同意") || pass.equals("yes")) return true;
        if (pass.equals("驳回") || pass.equals("no")) return false;
        throw refuse("审核结果只能是“同意”或“驳回”");
    }

    private Object checkTransfer(User u, JsonObject b) {
        Message m = pendingFor(u, b, "transfer");
        boolean pass = verdict(b);
        if (!empty(str(b, "Point_id")) && !m.pointId.equals(str(b, "Point_id"))) throw refuse("申请信息不符");
        Point p = s.point(m.pointId);
        if (pass) {
            if (p == null || !m.sourceId.equals(p.userId)) throw refuse("点位负责人已变更，无法转单");
            p.userId = m.destId;
        }
        m.isPass = str(b, "Is_pass");
        m.status = "2";
        return m.isPass;
    }

    private Object submitApplication(User u, JsonObject b) {
        if ("开启".equals(u.authority)) throw refuse("权限已经开启，无需申请");
        if ("审核中".equals(u.authority)) throw refuse("权限申请在审核中，请勿重复申请！");
        String reason = need(b, "Reason", "请填写申请理由");
        User leader = s.user(need(b, "Leader_userid", "请选择上级领导"));
        if (leader == null || !s.uppers(u).contains(leader)) throw refuse("请选择正确的上级领导");
        Message m = newMessage("addpoint", u, leader);
        m.destId = leader.id;
        m.reason = reason;
        u.authority = "审核中";
        return map("Messid", m.id);
    }

    private Object upperInfo(User u) {
        List<Object> list = new ArrayList<>();
        for (User up : s.uppers(u)) list.add(account(up));
        return map("Account_slice", list);
    }

    private Object addPointMessages(User u, JsonObject b) {
        int offset = number(str(b, "Offset"), 0), limit = number(str(b, "Limit"), Integer.MAX_VALUE);
        List<Object> list = new ArrayList<>();
        int index = 0;
        for (Message m : s.messages) {
            if (!"addpoint".equals(m.type) || !u.id.equals(m.approverId) || !"1".equals(m.status)) continue;
            if (index++ < offset || list.size() >= limit) continue;
            User src = s.user(m.sourceId), dest = s.user(m.destId);
            list.add(map("Messid", m.id, "Point_id", "", "Point_name", "", "Source_userid", src.id, "Source_name", src.name,
                    "Source_phone", src.phone, "Destination_userid", dest.id, "Dest_name", dest.name, "Dest_phone", dest.phone,
                    "Reason", m.reason, "Createtime", m.createtime, "Is_pass", m.isPass, "Mess_status", m.status, "Messtype", "addpoint"));
        }
        return map("Account_slice", list);
    }

    private Object checkAddPoint(User u, JsonObject b) {
        Message m = pendingFor(u, b, "addpoint");
        boolean pass = verdict(b);
        s.user(m.sourceId).authority = pass ? "开启" : "关闭";
        m.isPass = str(b, "Is_pass");
        m.status = "2";
        return m.isPass;
    }

    // ---------------------------------------------------------------- 城市、区域、类型、二维码

    private Object cities(User u) {
        List<Object> list = new ArrayList<>();
        for (City c : s.cities) list.add(c.name);
        return map("Account_slice", list);
    }

    private Object regions(User u, JsonObject b) {
        String name = need(b, "City", "请选择城市");
        for (City c : s.cities) {
            if (!c.name.equals(name)) continue;
            List<Object> list = new ArrayList<>();
            for (Region r : c.regions) list.add(map("Regional_id", r.id, "Name", r.name));
            return map("Account_slice", list);
        }
        throw refuse("城市不存在：" + name);
    }

    private Object pointTypes(User u) {
        List<Object> list = new ArrayList<>();
        for (PointType t : s.pointTypes) list.add(map("Point_type_id", t.id, "Name", t.name, "Explain", t.explain, "Status_switch", "开启"));
        return map("Account_slice", list);
    }

    private Object regionIdByName(User u, JsonObject b) {
        String city = str(b, "City"), name = str(b, "Regional_name");
        for (City c : s.cities) {
            if (!empty(city) && !c.name.equals(city)) continue;
            for (Region r : c.regions) if (r.name.equals(name)) return map("Regional_id", r.id);
        }
        return map();
    }

    private String userQrPath(User u) {
        return "qrcode/user_" + u.id + ".png";
    }

    private Object userQrCode(User u) {
        Path file = dir.resolve(userQrPath(u));
        try {
            if (!Files.exists(file)) {
                Files.createDirectories(file.getParent());
                Files.write(file, StubServer.qrPng("USER:" + u.id + ":" + u.name));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return map("QRcode", userQrPath(u));
    }

    private Object regionQrPic(User u, JsonObject b) {
        Region r = s.region(need(b, "Regional_id", "请选择区域"));
        if (r == null) throw refuse("区域不存在");
        String content = empty(r.qrContent) ? "REGION:" + r.id : r.qrContent;
        return map("Pic_string", Base64.getEncoder().encodeToString(StubServer.qrPng(content)));
    }

    // ---------------------------------------------------------------- 问卷、客服

    private Object questions(User u) {
        List<Object> list = new ArrayList<>();
        for (Question q : s.questions) {
            list.add(map("Question_id", q.id, "Serial_num", q.serial, "Question_type", q.type, "Choice_type", q.choiceType,
                    "Question_contents", q.contents, "Answer_choice", q.choices));
        }
        return map("Account_slice", list);
    }

    private Object submitQuestionnaire(User u, JsonObject b) {
        Region r = s.region(need(b, "Regional_id", "请选择当前区域"));
        if (r == null) throw refuse("区域不存在");
        JsonArray arr = b.has("Result") && b.get("Result").isJsonArray() ? b.getAsJsonArray("Result") : new JsonArray();
        Questionnaire done = new Questionnaire();
        for (JsonElement e : arr) {
            JsonObject o = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            Question q = null;
            for (Question c : s.questions) if (c.id.equals(str(o, "Question_id"))) q = c;
            if (q == null) throw refuse("问题不存在：" + str(o, "Question_id"));
            List<String> picked = done.answers.computeIfAbsent(q.id, k -> new ArrayList<>());
            String answer = String.valueOf(str(o, "Answer"));
            for (String part : q.choices.contains(answer) ? new String[]{answer} : answer.split("-")) {
                int n = number(part, 0);
                if (q.choices.contains(part)) picked.add(part);
                else if (n >= 1 && n <= q.choices.size()) picked.add(q.choices.get(n - 1));
                else throw refuse("第" + q.serial + "题答案无效：" + answer);
            }
        }
        for (Question q : s.questions) if (!done.answers.containsKey(q.id)) throw refuse("第" + q.serial + "题还没有作答");
        done.regionId = r.id;
        done.userId = u.id;
        done.createtime = now();
        s.questionnaires.add(done);
        return map();
    }

    private Object phones(User u) {
        List<Object> list = new ArrayList<>();
        for (Phone p : s.phones) list.add(map("Userid", "", "Userrole", p.role, "Username", p.name, "Userphone", p.phone));
        return map("Account_slice", list);
    }

    // ---------------------------------------------------------------- 进度与印象分

    /** 当前用户所在项目中，区域 r 内属于 owner（null 为全部）的点位 */
    private List<Point> pointsIn(User u, Region r, User owner) {
        List<Point> list = new ArrayList<>();
        for (Point p : s.points) {
            if (p.regionId.equals(r.id) && p.projectId.equals(u.projectId) && (owner == null || owner.id.equals(p.userId))) list.add(p);
        }
        return list;
    }

    private static int completed(List<Point> points) {
        int n = 0;
        for (Point p : points) if ("完成".equals(p.completeStatus)) n++;
        return n;
    }

    private Map<String, Object> areaSlice(User u, Region r) {
        List<Point> pts = pointsIn(u, r, null);
        int questionnaires = 0;
        for (Questionnaire q : s.questionnaires) if (q.regionId.equals(r.id)) questionnaires++;
        return map("Userid", u.id, "Userrole", u.role, "Username", u.name, "Userphone", u.phone, "Regional_id", r.id,
                "Regional_name", r.name, "Pointcount", pts.size(), "Pointiscomplete", completed(pts),
                "Estimated_grade", r.estimatedGrade == null ? "" : r.estimatedGrade, "Question_count", String.valueOf(questionnaires));
    }

    private Object progress(User u) {
        List<Object> list = new ArrayList<>();
        for (City c : s.cities) for (Region r : c.regions) list.add(areaSlice(u, r));
        return map("Account_slice", list);
    }

    /** 一个人的进度节点：自己的点位（没有则不带 slice），Subtree 的点数计入合计 */
    private Map<String, Object> personNode(User u, Region r, User person, List<Map<String, Object>> subtree) {
        List<Point> own = pointsIn(u, r, person);
        List<Object> all = new ArrayList<>(), done = new ArrayList<>();
        for (Point p : own) {
            Map<String, Object> bean = map("Point_name", p.name, "Complete_status", p.completeStatus, "Point_id", p.id);
            all.add(bean);
            if ("完成".equals(p.completeStatus)) done.add(bean);
        }
        int count = own.size(), complete = done.size();
        for (Map<String, Object> child : subtree) {
            count += (Integer) child.get("Pointcount");
            complete += (Integer) child.get("Pointiscomplete");
        }
        Map<String, Object> node = map("Userid", person.id, "Userrole", person.role, "Username", person.name,
                "Userphone", person.phone, "Pointcount", count, "Pointiscomplete", complete);
        if (!own.isEmpty()) {
            node.put("Pointcount_slice", all);
            node.put("Pointiscomplete_slice", done);
        }
        if (!subtree.isEmpty()) node.put("Subtree", subtree);
        return node;
    }

    /** 区域进度树：每组的项目负责人 → 大组长 → 组员（组员挂在第一位大组长下） */
    private Object regionProgress(User u, JsonObject b) {
        Region r = s.region(String.valueOf(str(b, "Regional_id")));
        for (City c : s.cities) for (Region x : c.regions) if (r == null && x.name.equals(str(b, "Regional_name"))) r = x;
        if (r == null) throw refuse("区域不存在");
        List<Map<String, Object>> ones = new ArrayList<>();
        for (Team t : s.teams) {
            List<User> leaders = new ArrayList<>(), groups = new ArrayList<>(), members = new ArrayList<>();
            for (User m : s.team(t.id)) (LEADER.equals(m.role) ? leaders : GROUP_LEADER.equals(m.role) ? groups : members).add(m);
            for (int i = 0; i < leaders.size(); i++) {
                List<Map<String, Object>> twos = new ArrayList<>();
                for (int g = 0; i == 0 && g < groups.size(); g++) {
                    List<Map<String, Object>> lowers = new ArrayList<>();
                    for (User m : g == 0 ? members : new ArrayList<User>()) lowers.add(personNode(u, r, m, new ArrayList<>()));
                    twos.add(personNode(u, r, groups.get(g), lowers));
                }
                ones.add(personNode(u, r, leaders.get(i), twos));
            }
        }
        Map<String, Object> area = areaSlice(u, r);
        area.put("Subtree", ones);
        return map("Account_slice", List.of(area));
    }

    private Object setEstimated(User u, JsonObject b) {
        Region r = s.region(need(b, "Regional_id", "请选择区域"));
        if (r == null) throw refuse("区域不存在");
        String grade = need(b, "Estimated_grade", "请评分");
        int n = number(grade, -1);
        if (n < 0 || n > 100) throw refuse("评分须为0到100的整数");
        r.weather = need(b, "Weather", "请选择天气");
        r.watermark = need(b, "Watermark", "请签名后提交");
        r.estimatedGrade = String.valueOf(n);
        r.estimatedBy = u.id;
        return r.estimatedGrade;
    }

    // ---------------------------------------------------------------- 工具

    static Refused refuse(String message) {
        return new Refused("1", message);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static List<String> strings(JsonObject o, String key) {
        List<String> list = new ArrayList<>();
        if (o.has(key) && o.get(key).isJsonArray()) for (JsonElement e : o.getAsJsonArray(key)) if (!e.isJsonNull()) list.add(e.getAsString());
        return list;
    }

    private static String need(JsonObject o, String key, String message) {
        String v = str(o, key);
        if (empty(v)) throw refuse(message);
        return v.trim();
    }

    private static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    private static int number(String v, int fallback) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
