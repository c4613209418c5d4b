/*
 * Holds app-wide state in one lazily created shared instance: in-memory fields for location text,
 * the selected project, point and subject, the user detail bean, display flags, counters and
 * request identifiers, plus methods that read and write LitePal tables. The signed-in user lives
 * in the UserInfo table, kept to one row by deleting before each save, and the token and user id
 * lookups read that row. Answers are stored as SubjectResult rows keyed by point id and sequence,
 * grouped under one SubjectResults row per point. getSubjectResults rebuilds an ordered answer
 * list from those rows using the slice count of a passed SubjectBean. Callers set fields and call
 * the save methods in whatever order they need.
 */
package com.velrevex.evaluation.datamanager;

import com.velrevex.evaluation.BuildConfig;
import com.velrevex.evaluation.databean.database.SubjectResult;
import com.velrevex.evaluation.databean.database.SubjectResults;
import com.velrevex.evaluation.databean.database.UserInfo;
import com.velrevex.evaluation.http.response.CilckInfoBean;
import com.velrevex.evaluation.http.response.ProjectListBean;
import com.velrevex.evaluation.http.response.SubjectBean;
import com.velrevex.evaluation.http.response.UserInfoBean;
import com.velrevex.evaluation.http.response.UserPointListBean;

import java.util.List;

import org.litepal.LitePal;

/**
 * 数据管理器
 */
public class DataManager {



    private final String TAG = DataManager.class.getSimpleName();

    /**
     * volatile makes a fully built instance visible to other threads once it is assigned, which
     * the unlocked first check in getInstance relies on.
     */
    private static volatile DataManager instance;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check inside the lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static DataManager getInstance(){

        if (instance == null){

           synchronized (DataManager.class){

               if (instance == null){

                   instance = new DataManager();

               }
           }


        }
        return instance;
    }


    // -----------------------------------------------------------------------------------------
    // 内部变量
    // -----------------------------------------------------------------------------------------


    private String lattitude = "1";
    /**
     * Latitude and longitude are kept as text and read "1" until a location is set; the address
     * parts start empty.
     */
    private String longitude = "1";
    private String addressName = "";
    private String areaName = "";
    private String district = "";
    private String city = "";

    // 用户选中的任务项
    private ProjectListBean.ProjectItemBean selectedProjectItemBean;

    // 任务项的总题目列表
    private SubjectBean selectedSubjectBean;

    // 用户选中的点
    private UserPointListBean.UserPointBean selectedUserPointBean;

    // 用户详情
    private UserInfoBean userInfoBean;

    //是否显示倒计时
    private boolean isShowCountDown=false;
    //当前积分
    private int curIncome=0;
    /**
     * Starts as true until setJump changes it; in this class only the getter and setter touch it.
     */
    private boolean isJump=true;

    private String CNOaid = "";
    private String IP = "";
    private String PackageName = "";
    private String AppID = "YOUR_APP_ID";

    /**
     * Stays null until setCilckInfo is called, so callers of getCilckInfo must handle null.
     */
    private CilckInfoBean.CilckInfo CilckInfo = null;



    public CilckInfoBean.CilckInfo getCilckInfo() {
        return CilckInfo;
    }

    public void setCilckInfo(CilckInfoBean.CilckInfo cilckInfo) {
        CilckInfo = cilckInfo;
    }

    public String getAppID() {
        return AppID;
    }

    public void setAppID(String appID) {
        AppID = appID;
    }

    public String getCNOaid() {
        return CNOaid;
    }

    public void setCNOaid(String CNOaid) {
        this.CNOaid = CNOaid;
    }

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    // -----------------------------------------------------------------------------------------
    // 计算结果信息
    // -----------------------------------------------------------------------------------------

    // 点击点位的次数
    private int clickPointCount = 0;

    // 是否显示收益
    private boolean isShowIncome = false;

    // -----------------------------------------------------------------------------------------
    // Setter&Getter
    // -----------------------------------------------------------------------------------------


    public int getClickPointCount() {
        return clickPointCount;
    }

    public void setClickPointCount(int clickPointCount) {
        this.clickPointCount = clickPointCount;
    }

    public int getCurIncome() {
        return curIncome;
    }

    public void setCurIncome(int curIncome) {
        this.curIncome = curIncome;
    }

    public boolean isShowIncome() {
        return isShowIncome;
    }

    public void setShowIncome(boolean showIncome) {
        isShowIncome = showIncome;
    }

    // -----------------------------------------------------------------------------------------
    // 用户请求区
    // -----------------------------------------------------------------------------------------


    /**
     * 存储用户信息
     * @param userInfo 用户信息
     */
    public void SaveUserInfo(UserInfo userInfo){

        // A null argument is ignored, so an existing stored user is kept. Deleting every UserInfo
        // row first keeps the table at one row, which getUserInfo relies on when it returns the
        // first match.
        if (userInfo != null){
            LitePal.deleteAll(UserInfo.class);
            userInfo.save();
        }
    }


    /*
     * 清除用户信息
     */
    public void clearUserInfo(){
        LitePal.deleteAll(UserInfo.class);
    }

    /*
     *获取存储的用户信息
     */
    public UserInfo getUserInfo(){

        // Returns null when the table is empty; after SaveUserInfo there is at most one row, so
        // the first row is the current user.
        List<UserInfo> userInfos  = LitePal.findAll(UserInfo.class);
        if (userInfos == null || userInfos.size() == 0){
            return null;
        }
        return userInfos.get(0);
    }

    /*
     *获取Token
     */
    public String getToken(){

        UserInfo userInfo = getUserInfo();

        // With no stored user the token is the empty string, so callers receive "" rather than
        // null.
        if (userInfo == null){
            return "";
        }
        return getUserInfo().getToken();
    }

    /**
     * 获取用户uid
     */
    public String getUserId(){

        UserInfo userInfo = getUserInfo();

        // Same empty-string result as getToken when no user is stored.
        if (userInfo == null){
            return "";
        }

        return getUserInfo().getUserID();
    }

    public String getLattitude() {
        return lattitude;
    }

    public void setLattitude(String lattitude) {
        this.lattitude = lattitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getImageUrl(String url){

        // Plain concatenation with no separator: a url of "a/b.jpg" yields IMAGE_HOST followed
        // directly by "a/b.jpg", so any slash must come from one side; a null url appends the text
        // "null".
        return BuildConfig.IMAGE_HOST + url;
    }

    /*
     * 保存用户提交的数据
     */
    public void SaveSubjectResults(SubjectResults subjectResults){

        // Null input and an empty result list are both ignored, so no parent row is written
        // without children. If the point already has a SubjectResults row, its old result rows are
        // deleted and the new list is saved in their place. Otherwise each child is saved before
        // the parent, so the children already exist as rows when the parent is saved.
        if (subjectResults!= null && subjectResults.getResult().size() > 0){

            // The lookup loads eagerly, so an existing parent comes back holding its current
            // children.
            SubjectResults existingResults = findSubjectResults(subjectResults.getPointID());
            if (existingResults == null){


                for (SubjectResult subjectResult :  subjectResults.getResult()) {
                    subjectResult.setPointID(subjectResults.getPointID());
                    subjectResult.save();
                }



                subjectResults.save();
                findSubjectResults(subjectResults.getPointID());
                findSubjectResults(subjectResults.getPointID());
            }else {

                // The old children are removed and the new ones saved under the point id, as above.
                deleteAllResultByPointid(subjectResults.getPointID());
                for (SubjectResult subjectResult :  subjectResults.getResult()) {
                    subjectResult.setPointID(subjectResults.getPointID());
                    subjectResult.save();
                }
                // The existing parent row is reused rather than saving the new object, so the
                // table keeps one SubjectResults row per point.
                existingResults.setResult(subjectResults.getResult());
                existingResults.save();
            }

        }
    }

    /*
     * 查询指定pointid的结果集
     */
    public SubjectResults findSubjectResults(long point_id){

        // The true flag makes LitePal load associated rows eagerly, so the returned parent carries
        // its result list; the point id is bound as text. Only the first match is returned, or
        // null when there is none.
        List<SubjectResults> subjectResults = LitePal.where("pointID=?",""+point_id).find(SubjectResults.class,true);
        if (subjectResults == null || subjectResults.size() == 0){
            return null;
        }
        return subjectResults.get(0);
    }

    /*
     * 删除结果集
     */
    public void deleteSubjectResults(long point_id){
        // Deletes the parent rows whose pointID matches, with the id bound as text.
        LitePal.deleteAll(SubjectResults.class,"pointID=?",""+point_id);
    }

    /*
     * 查询结果
     */
    public  SubjectResult findSubjectResult(long point_id, String sequence){


        // Matches on both point id and sequence, each bound as text; getSubjectResults passes the
        // question index as a string built with ""+i.
        List<SubjectResult> subjectResults = LitePal.where("pointID=? and sequence = ?",""+point_id,""+sequence).find(SubjectResult.class);
        if (subjectResults == null || subjectResults.size() == 0){
            return null;
        }
        return subjectResults.get(0);
    }

    /*
     * 查询结果
     */
    public  SubjectResult findSubjectResult(String point_id, String sequence){



        // Same lookup as the long overload, for callers that already hold the point id as text.
        List<SubjectResult> subjectResults = LitePal.where("pointID=? and sequence = ?",""+point_id,sequence).find(SubjectResult.class);
        if (subjectResults == null || subjectResults.size() == 0){
            return null;
        }
        return subjectResults.get(0);
    }

    /*
     * 查询点位的结果
     */
    public SubjectResults getSubjectResults(long point_id, SubjectBean subjectBean){

        // Builds a fresh, unsaved parent and fills it by index: for each slice index i from 0 it
        // looks up the row with sequence "i" and appends the result, null when no row exists.
        // Example: three slices with only sequence 1 answered give [null, row1, null], so
        // positions in the list line up with the slices.
        SubjectResults subjectResults = new SubjectResults(point_id);
        for (int i = 0; i < subjectBean.getAccount_slice().size(); i++) {

            SubjectResult subjectResult = findSubjectResult(point_id,""+i);

            subjectResults.getResult().add(subjectResult);

        }

        return subjectResults;
    }

    /**
     * 根据点位id删除对应的所有结果
     */
    public void deleteAllResultByPointid(long point_id){

        // Removes every SubjectResult row for the point, whatever its sequence; SaveSubjectResults
        // calls it before saving a new list.
        LitePal.deleteAll(SubjectResult.class,"pointID=?",""+point_id);

    }

    /*
     * 保存结果
     */
    public void SaveSubjectResult(SubjectResult subjectResult){

        if (subjectResult!= null){

            // Upsert keyed by point id and sequence: a new pair is inserted as given, and an
            // existing pair is updated in place.
            SubjectResult existingResult = findSubjectResult(subjectResult.getPointID(),subjectResult.getSequence()+"");
            if (existingResult == null){
                subjectResult.save();
            }else {

                // Only the answer, answer description, photo list and video list are copied onto
                // the stored row; other fields of the passed result are not written.
                existingResult.setAnswer(subjectResult.getAnswer());
                existingResult.setAnswer_des(subjectResult.getAnswer_des());
                existingResult.setPhoto_list(subjectResult.getPhoto_list());
                existingResult.setVideo_list(subjectResult.getVideo_list());

                existingResult.save();
            }

        }


    }

    public UserInfoBean getUserInfoBean() {
        return userInfoBean;
    }

    public void setUserInfoBean(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
    }

    public UserPointListBean.UserPointBean getSelectedUserPointBean() {
        return selectedUserPointBean;
    }

    public void setSelectedUserPointBean(UserPointListBean.UserPointBean selectedUserPointBean) {
        this.selectedUserPointBean = selectedUserPointBean;
    }

    public SubjectBean getSelectedSubjectBean() {
        return selectedSubjectBean;
    }

    public void setSelectedSubjectBean(SubjectBean selectedSubjectBean) {
        this.selectedSubjectBean = selectedSubjectBean;
    }

    public ProjectListBean.ProjectItemBean getSelectedProjectItemBean() {
        return selectedProjectItemBean;
    }

    public void setSelectedProjectItemBean(ProjectListBean.ProjectItemBean selectedProjectItemBean) {
        this.selectedProjectItemBean = selectedProjectItemBean;
    }

    public boolean isShowCountDown() {
        return isShowCountDown;
    }

    public void setShowCountDown(boolean showCountDown) {
        isShowCountDown = showCountDown;
    }

    public boolean isJump() {
        return isJump;
    }

    public void setJump(boolean jump) {
        isJump = jump;
    }
}
