// Stand-in for the evaluation backend's database: the state the stub server keeps, loaded fresh from stubs/server/seed.json.
package stubserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class State {

    public static class User {
        public String id, phone, password, name, role, identity, superiorId, teamId, projectId, authority, createtime;
    }

    public static class Team {
        public String id, name;
    }

    public static class Subject {
        public String items, contents, index;
    }

    public static class Project {
        public String id, name, remarks;
        public List<Subject> subjects = new ArrayList<>();
    }

    public static class Region {
        public String id, name, qrContent, estimatedGrade, weather, watermark, estimatedBy;
    }

    public static class City {
        public String name;
        public List<Region> regions = new ArrayList<>();
    }

    public static class PointType {
        public String id, name, explain;
    }

    public static class Result {
        public String projectId, answer, answerDes, createtime;
        public long sequence;
        public List<String> photos = new ArrayList<>(), videos = new ArrayList<>();
    }

    public static class Point {
        public String id, name, typeId, regionId, projectId, userId, longitude, latitude, address, phone;
        public String status = "正常", completeStatus = "未完成", realLongitude, realLatitude, realAddress;
        public List<Result> results = new ArrayList<>();
    }

    /** 转单 (type "transfer") 或 补点权限申请 (type "addpoint") */
    public static class Message {
        public String id, type, pointId, sourceId, destId, approverId, reason, createtime, isPass = "", status = "1";
    }

    public static class Question {
        public String id, serial, type, choiceType, contents;
        public List<String> choices = new ArrayList<>();
    }

    public static class Questionnaire {
        public String regionId, userId, createtime;
        public Map<String, List<String>> answers = new LinkedHashMap<>();
    }

    public static class Phone {
        public String name, phone, role;
    }

    public List<User> users = new ArrayList<>();
    public List<Team> teams = new ArrayList<>();
    public List<Project> projects = new ArrayList<>();
    public List<City> cities = new ArrayList<>();
    public List<PointType> pointTypes = new ArrayList<>();
    public List<Point> points = new ArrayList<>();
    public List<Question> questions = new ArrayList<>();
    public List<Phone> phones = new ArrayList<>();
    public Map<String, String> config = new LinkedHashMap<>();
    public List<Message> messages = new ArrayList<>();
    public List<Questionnaire> questionnaires = new ArrayList<>();
    /** token -> user id */
    public Map<String, String> tokens = new HashMap<>();

    static State load(Path seed) throws IOException {
        return new Gson().fromJson(Files.readString(seed, StandardCharsets.UTF_8), State.class);
    }

    public User user(String id) {
        for (User u : users) if (u.id.equals(id)) return u;
        return null;
    }

    public User userByPhone(String phone) {
        for (User u : users) if (u.phone.equals(phone)) return u;
        return null;
    }

    public Project project(String id) {
        for (Project p : projects) if (p.id.equals(id)) return p;
        return null;
    }

    public Point point(String id) {
        for (Point p : points) if (p.id.equals(id)) return p;
        return null;
    }

    public PointType pointType(String id) {
        for (PointType t : pointTypes) if (t.id.equals(id)) return t;
        return null;
    }

    public Region region(String id) {
        for (City c : cities) for (Region r : c.regions) if (r.id.equals(id)) return r;
        return null;
    }

    public City cityOf(Region region) {
        for (City c : cities) if (c.regions.contains(region)) return c;
        return null;
    }

    public Message message(String id) {
        for (Message m : messages) if (m.id.equals(id)) return m;
        return null;
    }

    /** 上级链：直属上级、上级的上级…… */
    public List<User> uppers(User u) {
        List<User> list = new ArrayList<>();
        for (User up = user(u.superiorId == null ? "" : u.superiorId); up != null && !list.contains(up);
             up = user(up.superiorId == null ? "" : up.superiorId)) {
            list.add(up);
        }
        return list;
    }

    public List<User> team(String teamId) {
        List<User> list = new ArrayList<>();
        for (User u : users) if (u.teamId != null && u.teamId.equals(teamId)) list.add(u);
        return list;
    }

    String nextId(int start, List<String> used) {
        int max = start;
        for (String s : used) {
            try { max = Math.max(max, Integer.parseInt(s)); } catch (NumberFormatException ignored) { }
        }
        return String.valueOf(max + 1);
    }

    String nextPointId() {
        List<String> ids = new ArrayList<>();
        for (Point p : points) ids.add(p.id);
        return nextId(100, ids);
    }

    String nextMessageId() {
        List<String> ids = new ArrayList<>();
        for (Message m : messages) ids.add(m.id);
        return nextId(0, ids);
    }
}
