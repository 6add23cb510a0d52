/*
 * The user's profile model, backed by the JsonModel JSON store. create() picks a student, teacher
 * or plain profile from "role". The grade, exam, school and location are parsed lazily from nested
 * JSON and cached in fields, and each setter updates both the cache and the JSON. The stage and
 * the region-based factor are derived from the cached grade. fillDetail and fillCard copy profile
 * values into views, loading the avatar through the app image loader with lazily built
 * per-instance options.
 */
package com.pelmetor.uda.profile;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pelmetor.uda.App;
import com.pelmetor.uda.R;
import com.pelmetor.uda.model.JsonModel;
import com.pelmetor.uda.model.category.Category;
import com.pelmetor.uda.util.UrlUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile extends JsonModel {

    private Location location;

    private Exam exam;

    private Grade grade;

    private School school;

    private DisplayImageOptions displayOptions;

    public UserProfile() {
    }

    public UserProfile(JSONObject json) {
        load(json);
    }

    /**
     * Role 0 builds a StudentProfile and role 1 a TeacherProfile; any other value, including a
     * missing role, builds a plain UserProfile. A JSONException from those constructors yields
     * null, as does null input.
     */
    public static UserProfile create(JSONObject json) {
        if (json == null) {
            return null;
        }
        UserProfile up = null;
        try {
            switch (json.optInt("role")) {
            case 0:
                up = new StudentProfile(json);
                break;
            case 1:
                up = new TeacherProfile(json);
                break;
            default:
                up = new UserProfile(json);
            }
        } catch (JSONException ex) {
            up = null;
        }
        return up;
    }

    public void setUsername(String username) {
        put("username", username);
    }

    public String getPhone() {
        return getString("phone");
    }

    public String getUsername() {
        return getString("username");
    }

    public int getGender() {
        return getInt("gender");
    }

    public void setGender(int gender) {
        put("gender", gender);
    }

    public String getAvatar() {
        return getString("avatar");
    }

    public String getAvatarUrl() {
        return UrlUtils.toResourceUrl(getAvatar());
    }

    public String getQqOpenid() {
        return getString("qq_openid");
    }

    public boolean isXStudent() {
        return getBoolean("is_Xstudent");
    }

    public void setXStudent(boolean xStudent) {
        put("is_Xstudent", xStudent);
    }

    /**
     * Parsed on first access and cached. When the JSON has no grade, Grade.parse returns null, so
     * this returns null and tries again on the next call.
     */
    public Grade getGrade() {
        if (grade == null) {
            grade = Grade.parse(getJSONObject("grade"));
        }
        return grade;
    }

    /**
     * Returns null when there is no grade. Otherwise it returns the grade's cached Stage, whose id
     * is 0 for unmapped grades.
     */
    public Stage getStage() {
        Grade grade = getGrade();
        return (grade == null ? null : grade.getStage());
    }

    public Exam getExam() {
        if (exam == null) {
            exam = Exam.parse(getJSONObject("exam"));
        }
        return exam;
    }

    public School getSchool() {
        if (school == null) {
            school = School.parse(getJSONObject("school"));
        }
        return school;
    }

    public Location getLocation() {
        if (location == null) {
            location = Location.parse(getJSONObject("location"));
        }
        return location;
    }

    public String getTitle() {
        return getString("title");
    }

    public int getLevel() {
        return getInt("level");
    }

    /**
     * Each setter replaces the cached object and also writes it into the JSON, so the lazy getters
     * and the stored data agree.
     */
    public void setExam(Exam exam) {
        this.exam = exam;
        put("exam", exam);
    }

    public void setGrade(Grade grade) {
        this.grade = grade;
        // Stores the grade's JSON form, while the other setters put the model object itself.
        put("grade", grade.toJson());
    }

    public void setLocation(Location loc) {
        this.location = loc;
        put("location", loc);
    }

    public void setSchool(School school) {
        this.school = school;
        put("school", school);
    }

    public boolean isAvailable() {
        return true;
    }

    public int getDefaultMode() {
        return 0;
    }

    public boolean hasPhone() {
        return !TextUtils.isEmpty(getPhone());
    }

    public boolean hasQqOpenid() {
        return !TextUtils.isEmpty(getQqOpenid());
    }

    // Factor is looked up by "<stage id>-<region>", defaulting to 1
    public int getFactor() {
        int region = App.getInstance().getAccountInfo().getRegion();
        Stage s = getStage();
        if (s == null) {
            return 1;
        }
        // For stage 2 and region 3 the key is "2-3". A key not found in FACTOR_TABLE, or a profile
        // with no grade, gives 1.
        Integer im = Category.FACTOR_TABLE.get(s.getId() + "-" + region);
        return im == null ? 1 : im.intValue();
    }

    /** The account's role: 0 student, 1 teacher (as create() reads it). */
    public int getUserType() {
        return getInt("role");
    }

    /**
     * Returns 1 when there is no grade or the grade id is 1, and 2 otherwise.
     */
    public int getDisplayType() {
        Grade g = getGrade();
        return (g == null || g.getGradeId() == 1) ? 1 : 2;
    }

    /**
     * Scans selected_books in order and returns the book_id of the first entry whose subject
     * matches. It returns -1 when the array is missing or no entry matches.
     */
    public int getBookIdBySubject(int subjectId) {
        JSONArray ja = getJSONArray("selected_books");
        if (ja == null) {
            return -1;
        }
        for (int i = 0, sz = ja.length(); i < sz; i++) {
            JSONObject bo = ja.optJSONObject(i);
            if (bo.optInt("subject") == subjectId) {
                return bo.optInt("book_id");
            }
        }
        return -1;
    }

    /**
     * Each view is optional: a field is filled only when its view exists in the given layout. This
     * lets one method serve layouts that show different subsets of fields.
     */
    public void fillDetail(View v) {
        if (v.findViewById(R.id.name) != null) {
            ((TextView) v.findViewById(R.id.name)).setText(getUsername());
        }
        // Gender is a 1-based index into list_gender; for example, gender 2 shows genders[1]. A
        // value of 0 or less leaves the view untouched.
        if (v.findViewById(R.id.gender) != null && getGender() > 0) {
            String[] genders = v.getResources().getStringArray(R.array.list_gender);
            ((TextView) v.findViewById(R.id.gender)).setText(genders[getGender() - 1]);
        }
        Grade g = getGrade();
        if (g != null) {
            String gt = g.getName();
            // For grade ids 11, 12 and 13 the literal prefix is added to the name unless the name
            // already starts with it.
            if (!gt.startsWith("高三") && (g.getGradeId() == 11 || g.getGradeId() == 12 || g.getGradeId() == 13)) {
                gt = "高三" + gt;
            }
            if (v.findViewById(R.id.grade) != null) {
                ((TextView) v.findViewById(R.id.grade)).setText(gt);
            }
        }
        if (getSchool() != null && v.findViewById(R.id.school_name) != null) {
            ((TextView) v.findViewById(R.id.school_name)).setText(getSchool().getName());
        }
        if (v.findViewById(R.id.profile_avatar) != null) {
            ImageView im = (ImageView) v.findViewById(R.id.profile_avatar);
            App.getInstance().getImageLoader().displayImage(getAvatarUrl(), im, getDisplayOptions());
        }
    }

    /**
     * Unlike fillDetail, this method expects the name, intro, level and avatar views to exist and
     * uses them without checks. Only the school line is skipped, when the profile has no school.
     */
    public void fillCard(View v) {
        // name
        ((TextView) v.findViewById(R.id.name)).setText(getUsername());
        // school
        if (getSchool() != null) {
            ((TextView) v.findViewById(R.id.school_name)).setText(getSchool().getName());
        }
        // title
        ((TextView) v.findViewById(R.id.intro)).setText(getTitle());
        // level
        ((TextView) v.findViewById(R.id.level)).setText("LV." + getLevel());
        // avatar
        ImageView im = (ImageView) v.findViewById(R.id.avatar);
        // The level line is "LV." followed by the number, so level 5 shows "LV.5".
        App.getInstance().getImageLoader().displayImage(getAvatarUrl(), im, getDisplayOptions());
    }

    /**
     * Same scan as getBookIdBySubject, but returns book_name, with "" when there is no list or no
     * match.
     */
    public String getBookNameBySubject(int subjectId) {
        JSONArray ja = getJSONArray("selected_books");
        if (ja == null) {
            return "";
        }
        for (int i = 0, sz = ja.length(); i < sz; i++) {
            JSONObject bo = ja.optJSONObject(i);
            if (bo.optInt("subject") == subjectId) {
                return bo.optString("book_name");
            }
        }
        return "";
    }

    /**
     * Cloned once from the app defaults, with the default avatar shown while loading and on
     * failure. The empty-URI image is set to resource 0, unlike the fully defaulted options in
     * CommentMessage.
     */
    protected DisplayImageOptions getDisplayOptions() {
        if (displayOptions == null) {
            displayOptions = new DisplayImageOptions.Builder()
            .cloneFrom(App.getInstance().getDefaultDisplayOptions())
            .showImageForEmptyUri(0)
            .showImageOnFail(R.drawable.default_avatar)
            .showImageOnLoading(R.drawable.default_avatar)
            .build();
        }
        return displayOptions;
    }

    public int getId() {
        return getInt("id");
    }
}
