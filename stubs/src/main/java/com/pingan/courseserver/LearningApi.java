package com.pingan.courseserver;

import static com.pingan.courseserver.CourseServer.COURSE;
import static com.pingan.courseserver.CourseServer.answer;
import static com.pingan.courseserver.CourseServer.body;
import static com.pingan.courseserver.CourseServer.kept;
import static com.pingan.courseserver.CourseServer.list;
import static com.pingan.courseserver.CourseServer.map;
import static com.pingan.courseserver.CourseServer.ok;
import static com.pingan.courseserver.CourseServer.page;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The course platform's "Users and learning" endpoints (SERVER_HOST) over data.json's users and
 * courses: details with each user's learned flags, learning time, favourite and signature; exams,
 * similar courses, e-book chapters and downloads, search, evaluations, feature switches and
 * supervise frames.
 */
class LearningApi {

    /** Keys of a course in data.json that are not sent as they are in its detail. */
    private static final List<String> INTERNAL = Arrays.asList("courseFileArr", "exams", "similar", "chapters", "tags", "comments", "ratings");

    private final CourseServer server;

    LearningApi(CourseServer server) {
        this.server = server;
    }

    void register() {
        server.api("/learn/app/newPersonDetail.do", c -> ok(person(c, false)));
        server.api("/learn/app/personDetail.do", c -> ok(person(c, true)));
        server.api(COURSE + "queryCourseDetail.do", this::detail);
        server.api(COURSE + "queryStoreCourseDetail.do", this::detail);
        server.api(COURSE + "delivery/relatedResources.do", this::exams);
        server.api(COURSE + "querySimilarCourseByPage.do", this::similar);
        server.api(COURSE + "eBookChapterList.do", c -> {
            Map<String, Object> course = server.course(c);
            return course == null ? unknown() : ok(list(course, "chapters"));
        });
        server.api(COURSE + "store/downLoad.do", this::bookDownload);
        server.api(COURSE + "queryCourseForSearch.do", this::search);
        server.api(COURSE + "favoritecourse.do", this::favourite);
        server.api(COURSE + "addCourseToStudyList.do", this::studyPlan);
        server.api(COURSE + "bigdata/courseLearnTime.do", c -> learnTime(c, "coursewareTime", c.param("coursewareId")));
        server.api("/learn/app/clientapi/home/info/infoLearnTime.do", c -> learnTime(c, "infoTime", c.param("infoId")));
        server.api(COURSE + "uploadLearnFlag.do", this::learnFlag);
        server.api("/learn/app/queryEvaluation.do", this::queryEvaluation);
        server.api("/learn/app/saveEvaluation.do", this::saveEvaluation);
        server.api("/learn/app/queryVasOperation2NativeList.do", this::switches);
        server.api(COURSE + "sign/uploadSignImage.do", this::sign);
        server.api(COURSE + "addCourseSupervise.do", this::supervise);
    }

    private Map<String, Object> person(CourseServer.Call c, boolean full) {
        Map<String, Object> person = new LinkedHashMap<>();
        if (full) {
            person.putAll(map(c.user.get("person")));
        }
        person.put("userName", c.user.get("userName"));
        person.put("userImg", c.url(c.user.get("userImg")));
        return person;
    }

    /** Any other call about a course the data does not hold. */
    static Map<String, Object> unknown() {
        return answer(1, "课程不存在");
    }

    /** The detail of a course the data does not hold: the removed-course answer. */
    static Map<String, Object> removed() {
        return answer("E22022", "课程已下架");
    }

    private Object detail(CourseServer.Call c) {
        Map<String, Object> course = server.course(c);
        if (course == null) {
            return removed();
        }
        Map<String, Object> body = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : course.entrySet()) {
            if (!INTERNAL.contains(e.getKey())) {
                body.put(e.getKey(), e.getKey().endsWith("Url") || e.getKey().endsWith("Img") ? c.url(e.getValue()) : e.getValue());
            }
        }
        Map<String, Object> learned = kept(c.user, "learned");
        Map<String, Object> time = kept(c.user, "coursewareTime");
        List<Object> files = new ArrayList<>();
        boolean completed = true;
        for (Map<String, Object> ware : list(course, "courseFileArr")) {
            Map<String, Object> file = new LinkedHashMap<>(ware);
            String id = String.valueOf(ware.get("coursewareId"));
            file.put("playUrl", c.url(ware.get("playUrl")));
            file.put("hasLearned", learned.containsKey(id) ? "1" : "0");
            file.put("learnedDuration", String.valueOf(time.getOrDefault(id, 0L)));
            completed &= learned.containsKey(id);
            files.add(file);
        }
        body.put("courseFileArr", files);
        body.put("isCompleted", completed && !files.isEmpty() ? "Y" : "N");
        body.put("isfav", kept(c.user, "favourites").containsKey(c.param("courseId")) ? 1 : 0);
        body.put("isSign", kept(c.user, "signs").containsKey(c.param("courseId")) ? 1 : 0);
        body.put("totalComments", CommentApi.count(course));
        Map<String, Object> ratings = kept(course, "ratings");
        if (!ratings.isEmpty()) {
            double sum = 0;
            for (Object stars : ratings.values()) {
                sum += ((Number) stars).doubleValue();
            }
            body.put("rating", sum / ratings.size());
        }
        body.put("isRated", ratings.containsKey(String.valueOf(c.user.get("umId"))) ? "Y" : "N");
        body.put("isPaid", "0"); // nothing is ever bought
        return ok(body);
    }

    private Object exams(CourseServer.Call c) {
        Map<String, Object> course = server.course(c);
        if (course == null) {
            return unknown();
        }
        List<Object> resources = new ArrayList<>();
        for (Map<String, Object> exam : list(course, "exams")) {
            Map<String, Object> resource = new LinkedHashMap<>(exam);
            resource.put("attemptId", "");
            resource.put("isCompleted", false);
            resources.add(resource);
        }
        return ok(body("resources", resources));
    }

    /** What a list of courses shows of each course. */
    private Map<String, Object> summary(CourseServer.Call c, Map<String, Object> course) {
        Map<String, Object> item = new LinkedHashMap<>();
        for (String key : new String[]{"courseId", "courseName", "introduction", "author", "rating", "coursewareType",
                "isRequiredCourse", "learnable", "canComment", "canRate", "expirationDate", "goldCount"}) {
            item.put(key, course.get(key));
        }
        item.put("courseImg", c.url(course.get("imgUrl")));
        item.put("totalBrowse", course.get("bowseNumber"));
        item.put("totalComments", CommentApi.count(course));
        item.put("isCompleted", "0");
        return item;
    }

    private Object similar(CourseServer.Call c) {
        Map<String, Object> course = server.course(c);
        if (course == null) {
            return unknown();
        }
        List<Object> all = new ArrayList<>();
        for (Object id : (List<?>) course.getOrDefault("similar", new ArrayList<>())) {
            Map<String, Object> other = server.courseById(String.valueOf(id));
            if (other != null) {
                all.add(summary(c, other));
            }
        }
        int pageNo = c.intParam("curPage", 1);
        int size = c.intParam("pageSize", 3);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("total", all.size());
        body.put("pageNo", pageNo);
        body.put("pageSize", size);
        body.put("data", page(all, pageNo, size));
        return ok(body);
    }

    private Object search(CourseServer.Call c) {
        String word = c.param("searchWord").trim();
        List<Object> found = new ArrayList<>();
        for (Map<String, Object> course : list(server.data, "courses")) {
            boolean match = String.valueOf(course.get("courseName")).contains(word);
            for (Object key : (List<?>) course.getOrDefault("keyArr", new ArrayList<>())) {
                match |= String.valueOf(key).contains(word);
            }
            if (match) {
                Map<String, Object> item = summary(c, course);
                item.put("hornName", "");
                item.put("totalLike", course.get("voteNumber"));
                found.add(item);
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("courseArr", page(found, c.intParam("curPage", 1), c.intParam("numPerPage", 15)));
        body.put("ordType", 0);
        body.put("courseNum", String.valueOf(found.size()));
        return ok(body);
    }

    private static Map<String, Object> success() {
        return ok(body("isSuccess", true));
    }

    private Object favourite(CourseServer.Call c) {
        if (server.course(c) == null) {
            return unknown();
        }
        String isFav = c.param("isFav");
        if ("true".equals(isFav) || "1".equals(isFav)) {
            kept(c.user, "favourites").put(c.param("courseId"), true);
        } else {
            kept(c.user, "favourites").remove(c.param("courseId"));
        }
        return success();
    }

    private Object studyPlan(CourseServer.Call c) {
        if (server.course(c) == null) {
            return unknown();
        }
        kept(c.user, "studyPlan").put(c.param("courseId"), true);
        return success();
    }

    /** Adds duration (ms) to the user's time of the item: per courseware, or per information page. */
    private Object learnTime(CourseServer.Call c, String table, String id) {
        long duration;
        try {
            duration = Long.parseLong(c.param("duration").trim());
        } catch (NumberFormatException e) {
            return answer(1, "duration无效");
        }
        if (id.isEmpty() || duration < 0) {
            return answer(1, "参数无效");
        }
        Map<String, Object> time = kept(c.user, table);
        time.put(id, (Long) time.getOrDefault(id, 0L) + duration);
        return answer(0, "");
    }

    /** The courseware of any course whose coursewareId is id, or null. */
    private Map<String, Object> ware(String id) {
        return server.findInCourses("courseFileArr", "coursewareId", id);
    }

    /** uploadLearnFlag: its courseId is the courseware's id. */
    private Object learnFlag(CourseServer.Call c) {
        String ware = c.param("courseId");
        if (ware(ware) == null) {
            return answer(1, "课件不存在");
        }
        kept(c.user, "learned").put(ware, c.param("time"));
        return answer(0, "");
    }

    /** An e-book courseware's file: the file of its playUrl, which the app downloads. */
    private Object bookDownload(CourseServer.Call c) {
        Map<String, Object> ware = ware(c.param("courseWareId"));
        if (ware == null) {
            return answer(1, "课件不存在");
        }
        Map<String, Object> body = body("fileId", ware.get("coursewareId"));
        body.put("downLoadURL", c.url(ware.get("playUrl")));
        return ok(body);
    }

    private Object queryEvaluation(CourseServer.Call c) {
        Map<String, Object> kept = map(kept(server.data, "evaluations").get(c.param("coursewareId")));
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("grade", kept.getOrDefault("grade", ""));
        body.put("score", kept.getOrDefault("score", ""));
        return ok(body);
    }

    private Object saveEvaluation(CourseServer.Call c) {
        if (c.param("coursewareId").isEmpty()) {
            return answer(1, "课件不存在");
        }
        Map<String, Object> evaluation = new LinkedHashMap<>();
        evaluation.put("grade", c.param("grade"));
        evaluation.put("score", c.param("score"));
        kept(server.data, "evaluations").put(c.param("coursewareId"), evaluation);
        return answer(0, "");
    }

    private Object switches(CourseServer.Call c) {
        Map<String, Object> body = new LinkedHashMap<>(map(c.user.get("switches")));
        body.put("opertationList", list(server.data, "operations"));
        return ok(body);
    }

    private Object sign(CourseServer.Call c) {
        if (server.course(c) == null) {
            return unknown();
        }
        if (image(c.param("signImgBase64")) == null) {
            return answer(1, "签名图片无效");
        }
        kept(c.user, "signs").put(c.param("courseId"), true);
        return success();
    }

    /** A frame that decodes as an image counts as seen (superviseStatus 1); the stand-in matches no faces. */
    private Object supervise(CourseServer.Call c) {
        if (server.course(c) == null) {
            return unknown();
        }
        return ok(body("superviseStatus", image(c.param("imgBase64")) != null ? 1 : 0));
    }

    /** The picture a Base64 text (with or without a data: prefix, URL-encoded or not) decodes to, or null. */
    static java.awt.image.BufferedImage image(String base64) {
        try {
            String text = base64.contains("%") ? java.net.URLDecoder.decode(base64, "UTF-8") : base64;
            text = text.contains(",") ? text.substring(text.indexOf(',') + 1) : text;
            return ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(text)));
        } catch (Exception e) {
            return null;
        }
    }
}
