package com.pingan.courseserver;

import static com.pingan.courseserver.CourseServer.COURSE;
import static com.pingan.courseserver.CourseServer.answer;
import static com.pingan.courseserver.CourseServer.body;
import static com.pingan.courseserver.CourseServer.kept;
import static com.pingan.courseserver.CourseServer.list;
import static com.pingan.courseserver.CourseServer.ok;
import static com.pingan.courseserver.CourseServer.page;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The course platform's "Comments" endpoints over each course's "comments" and "tags" of
 * data.json: pages of comments (newest first) with their replies, a posted comment or reply added
 * and counted, a like counted once per user, ratings, and the course's comment tags.
 */
class CommentApi {

    private static final String TAG = "/learn/app/clientapi/courseTag/";
    /** Replies shown under a comment in a page; the rest through commentOneList. */
    private static final int REPLIES_SHOWN = 2;

    private final CourseServer server;
    private long lastId;

    CommentApi(CourseServer server) {
        this.server = server;
    }

    void register() {
        server.api(COURSE + "pageComment.do", this::pageComment);
        server.api(COURSE + "makecomment.do", this::makeComment);
        server.api(COURSE + "commentLike.do", this::like);
        server.api(COURSE + "commentOneList.do", this::replies);
        server.api(COURSE + "ratingAndComment.do", this::rate);
        server.api(TAG + "topTagList.do", c -> tags(c, "topList", ""));
        server.api(TAG + "searchTag.do", c -> tags(c, "searchList", c.param("keyword")));
    }

    /** A course's comments and replies. */
    static int count(Map<String, Object> course) {
        int count = 0;
        for (Map<String, Object> comment : list(course, "comments")) {
            count += 1 + list(comment, "replies").size();
        }
        return count;
    }

    private Object pageComment(CourseServer.Call c) {
        Map<String, Object> course = server.course(c);
        if (course == null) {
            return LearningApi.unknown();
        }
        List<Map<String, Object>> all = list(course, "comments");
        List<Object> shown = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            Map<String, Object> comment = all.get(i);
            Map<String, Object> item = new LinkedHashMap<>();
            for (String key : new String[]{"commentId", "commentBy", "commentBySex", "commentByName", "commentContent", "commentDate"}) {
                item.put(key, comment.get(key));
            }
            List<Map<String, Object>> replies = list(comment, "replies");
            List<Object> likes = new ArrayList<>(list(comment, "likes"));
            item.put("type", 0);
            item.put("commentFloor", String.valueOf(i + 1));
            item.put("commentVoteNumber", String.valueOf(likes.size()));
            item.put("commentUserImg", c.url(comment.get("commentUserImg")));
            item.put("isHot", 0);
            item.put("isMyLike", likes.contains(c.user.get("umId")) ? 1 : 0);
            item.put("isHead", "0");
            item.put("subCommentCount", String.valueOf(replies.size()));
            item.put("hasMore", replies.size() > REPLIES_SHOWN ? "Y" : "N");
            item.put("subCommArr", replies(c, page(replies, 1, REPLIES_SHOWN)));
            shown.add(item);
        }
        return ok(body("data", page(shown, c.intParam("pageNo", 1), c.intParam("pageSize", 15))));
    }

    private static List<Object> replies(CourseServer.Call c, List<Map<String, Object>> replies) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> reply : replies) {
            Map<String, Object> item = new LinkedHashMap<>(reply);
            item.put("subcommentUserImg", c.url(reply.get("subcommentUserImg")));
            out.add(item);
        }
        return out;
    }

    /** The comment of any course with that id, or null. */
    private Map<String, Object> comment(String id) {
        return server.findInCourses("comments", "commentId", id);
    }

    private String newId() {
        lastId = Math.max(lastId + 1, System.currentTimeMillis());
        return String.valueOf(lastId);
    }

    private Object makeComment(CourseServer.Call c) {
        Map<String, Object> course = server.course(c);
        if (course == null) {
            return LearningApi.unknown();
        }
        String text = c.param("comment").trim();
        if (text.isEmpty()) {
            return answer(1, "评论内容不能为空");
        }
        boolean first = true;
        for (Map<String, Object> comment : list(course, "comments")) {
            first &= !c.user.get("umId").equals(comment.get("commentBy"));
        }
        String parent = c.param("parentCommentId");
        if (parent.isEmpty()) {
            list(course, "comments").add(comment(c, text));
        } else {
            Map<String, Object> comment = comment(parent);
            if (comment == null || !list(course, "comments").contains(comment)) {
                return answer(1, "评论不存在");
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("criticsBy", c.param("criticsName").isEmpty() ? c.param("criticsBy") : c.param("criticsName"));
            reply.put("subcommentId", newId());
            reply.put("subcommentBy", c.user.get("umId"));
            reply.put("subcommentByName", c.user.get("userName"));
            reply.put("subcommentBySex", c.user.get("sex"));
            reply.put("subcommentUserImg", c.user.get("userImg"));
            reply.put("subcommentContent", text);
            reply.put("subcommentDate", String.valueOf(System.currentTimeMillis()));
            list(comment, "replies").add(reply);
        }
        Map<String, Object> answer = answer(0, "评论成功");
        answer.put("isFirstTime", first ? 1 : 0);
        answer.put("goldNum", 0);
        return answer;
    }

    private Map<String, Object> comment(CourseServer.Call c, String text) {
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("commentId", newId());
        comment.put("commentBy", c.user.get("umId"));
        comment.put("commentBySex", c.user.get("sex"));
        comment.put("commentByName", c.user.get("userName"));
        comment.put("commentUserImg", c.user.get("userImg"));
        comment.put("commentContent", text);
        comment.put("commentDate", System.currentTimeMillis());
        return comment;
    }

    private Object like(CourseServer.Call c) {
        Map<String, Object> comment = comment(c.param("id"));
        if (comment == null) {
            return answer(1, "评论不存在");
        }
        List<Object> likes = new ArrayList<>(list(comment, "likes"));
        if (likes.contains(c.user.get("umId"))) {
            return answer(100010, "您已经赞过了");
        }
        likes.add(c.user.get("umId"));
        comment.put("likes", likes);
        return answer(0, "");
    }

    private Object replies(CourseServer.Call c) {
        Map<String, Object> comment = comment(c.param("commentId"));
        if (comment == null) {
            return answer(1, "评论不存在");
        }
        List<Map<String, Object>> all = list(comment, "replies");
        int pageNo = c.intParam("curPage", 1);
        int size = c.intParam("numPerPage", 10);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("commentArr", replies(c, page(all, pageNo, size)));
        body.put("hasMore", pageNo * size < all.size() ? "Y" : "N");
        return ok(body);
    }

    /** A rating (stars) kept per user, the comment added, and new tags added to the course's. */
    private Object rate(CourseServer.Call c) {
        Map<String, Object> course = server.course(c);
        if (course == null) {
            return LearningApi.unknown();
        }
        double stars; // the app sends its star count as a float ("4.5", "5.0")
        try {
            stars = Double.parseDouble(c.param("rating").trim());
        } catch (NumberFormatException e) {
            stars = -1;
        }
        if (stars < 0 || stars > 5) {
            return answer(1, "评分无效");
        }
        kept(course, "ratings").put(String.valueOf(c.user.get("umId")), stars);
        if (!c.param("comment").trim().isEmpty()) {
            list(course, "comments").add(comment(c, c.param("comment").trim()));
        }
        List<Object> tags = new ArrayList<>(list(course, "tags"));
        for (String tag : c.param("commentTag").split(",")) {
            if (!tag.trim().isEmpty() && !tags.contains(tag.trim())) {
                tags.add(tag.trim());
            }
        }
        course.put("tags", tags);
        return ok(new LinkedHashMap<>());
    }

    private Object tags(CourseServer.Call c, String key, String word) {
        Map<String, Object> course = server.course(c);
        if (course == null) {
            return LearningApi.unknown();
        }
        List<Object> found = new ArrayList<>();
        for (Object tag : new ArrayList<>(list(course, "tags"))) {
            if (String.valueOf(tag).contains(word)) {
                found.add(body("tagName", tag));
            }
        }
        return ok(body(key, word.isEmpty() ? found : page(found, c.intParam("pageNo", 1), c.intParam("pageSize", 10))));
    }
}
