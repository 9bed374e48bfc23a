/*
 * Builds the request addresses and bodies the app sends to its workflow server. Each method joins
 * the server base URL from PrefrenceHelper with a fixed endpoint path. Most add the stored user
 * name and the value from PhoneStateUtil.getImsi as udid. GET endpoints get a ready query string.
 * POST endpoints get a bare URL method plus a separate method that packs the fields into loopj
 * RequestParams, or into a JSON string. Every method is static and reads its state from the
 * Context on each call, so nothing is cached between calls.
 */
package com.lormero.bpm.request;

import android.content.Context;
import android.util.Log;

import com.lormero.bpm.credit.entity.CreditChooseUser;
import com.lormero.bpm.credit.entity.Proccesscredit;
import com.lormero.bpm.task.entity.UserDTO;
import com.lormero.bpm.tools.PrefrenceHelper;
import com.lormero.bpm.utils.NodeTable;
import com.lormero.bpm.utils.Task;
import com.loopj.android.http.RequestParams;
import com.velvenix.tools.PhoneStateUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网路请求
 */
public class Request {
    /**
     * 查询参数编码，用户输入的空格、汉字与&等符号原样传给服务器
     */
    private static String encode(String value) {
        // URLEncoder with UTF-8 turns a space into "+" and "&" into "%26", and percent-escapes
        // each UTF-8 byte of a Chinese character. So "a&b c" becomes "a%26b+c", and the server
        // cannot mistake it for a parameter separator.
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java runtime must support, so this branch does not run in
            // practice; if it did, the text would go out unescaped.
            return value;
        }
    }

    /**
     * 登录
     */
    public static String getLoginUrl(Context context, String userName, String userPwd) {
        // getImsi is called twice, once for this log line and once for the query, so the logged
        // udid and the sent udid come from separate reads.
        Log.d("udid", PhoneStateUtil.getImsi(context));
        // Only the login name and password pass through encode; the udid is appended as returned,
        // so the value must already be URL-friendly.
        return PrefrenceHelper.getHttpServerUrl(context)
                + "/mobilevalidatelogin/getValidateLoginAsJson?" + "loginName=" + encode(userName)
                + "&loginPassword=" + encode(userPwd) + "&udid=" + PhoneStateUtil.getImsi(context);
    }

    /**
     * 获取待办、已办、我的申请所有任务
     */
    public static String getTaskTypeUrl(Context context) {
        // The udid and userid are appended without encoding, so a stored user name containing "&"
        // or a space would change the query.
        return PrefrenceHelper.getHttpServerUrl(context)
                + "/mobiletaskmodeltypeactivity/getModelTypeAndTaskNumAsJson?"
                + "udid="
                + PhoneStateUtil.getImsi(context) + "&userid=" + PrefrenceHelper.getUserName(context);
    }

    /**
     * 待办任务列表
     */
    public static String getTodoTaskListUrl(Context context, int pageNum, String searchType,
            String modleId) {
        // Only subject is encoded. pageNum is an int joined as decimal text, so page 2, subject
        // "请假" and model "m1" give "...&pageNum=2&subject=%E8%AF%B7%E5%81%87&modelid=m1&udid=...".
        // A null modleId joins as the text "null".
        return PrefrenceHelper.getHttpServerUrl(context)
                + "/mobileprocessapproval/getGtasksAsJson?"
                + "userid="
                + PrefrenceHelper.getUserName(context)
                + "&pageNum="
                + pageNum
                + "&subject="
                + encode(searchType)
                + "&modelid="
                + modleId
                + "&udid=" + PhoneStateUtil.getImsi(context);
    }

    /**
     * 待办任务详细内容
     */
    public static String getTodoTaskInfoUrl(Context context, String activityName, String processName,
            String grantorid, String instid, String taskid) {
        // All five task identifiers are inserted raw, in the order the server query expects to
        // name them. Java string concatenation turns any null argument into the literal text
        // "null" rather than failing.
        return PrefrenceHelper.getHttpServerUrl(context)
                + "/mobileapprovalactivity/getApprovalTaskAsJson?processname=" 
                + processName
                + "&udid="
                + PhoneStateUtil.getImsi(context) 
                + "&grantorid=" 
                + grantorid 
                + "&instid=" 
                + instid 
                + "&taskid=" 
                + taskid 
                + "&activityname="
                + activityName 
                + "&userid=" 
                + PrefrenceHelper.getUserName(context);
    }

    /**
     * 待办任务详情中调用的同意 不同意
     */
    public static String getApprovalUrl(Context context) {
        // Bare POST endpoint; the body comes from getApprovalRequestParams or getApprovalFormat.
        return PrefrenceHelper.getHttpServerUrl(context)
                + "/mobilesubmittaskactivity/postRunApprovalTaskAsJson";
    }

    /**
     * Produces one JSON string of the form {"udid":...,"formdata":{...}} in which formdata stays a
     * nested object. By contrast, the RequestParams builders send formdata as an already
     * stringified JSON form field.
     */
    public static String getApprovalFormat(Context context, String instId, String taskId,
            String grantorId, String processName, String processNamecn, String processNodeName,
            String reason, String userName, String approvalResult, String targetactivityname,
            String outcomes, String rightscode) throws JSONException {
        JSONObject bodyObj = new JSONObject();
        // In Android's org.json, put with a null value removes the key instead of storing null. So
        // a null argument here, or in any put below, leaves that key out of the output.
        bodyObj.put("udid", PhoneStateUtil.getImsi(context));

        JSONObject obj = new JSONObject();
        obj.put("instid", instId);
        obj.put("taskid", taskId);
        obj.put("userid", PrefrenceHelper.getUserName(context));
        obj.put("grantorid", grantorId);
        obj.put("processname", processName);
        obj.put("processnamecn", processNamecn);
        obj.put("processnodename", processNodeName);
        obj.put("reason", reason);
        obj.put("approvalResult", approvalResult);
        obj.put("targetactivityname", targetactivityname);
        obj.put("outcomes", outcomes);
        obj.put("rightscode", rightscode);

        // Nested as a JSONObject, so toString serialises it inline rather than as a quoted string.
        bodyObj.put("formdata", obj);

        return bodyObj.toString();
    }

    /**
     * Form-encoded variant carrying edited business fields as well. editList must be non-null,
     * since size() is called on it directly; an empty list sends only udid and formdata.
     */
    public static RequestParams getApprovalRequestParams(Context context, String instId,
            String taskId, String grantorId, String processName, String processNamecn,
            String processNodeName, String reason, String userName, String approvalResult,
            String targetactivityname, String outcomes, String rightscode, List<NodeTable> editList)
            throws JSONException {
        RequestParams params = new RequestParams();
        params.put("udid", PhoneStateUtil.getImsi(context));
        JSONObject obj = new JSONObject();
        obj.put("instid", instId);
        obj.put("taskid", taskId);
        obj.put("userid", PrefrenceHelper.getUserName(context));
        obj.put("grantorid", grantorId);
        obj.put("processname", processName);
        obj.put("processnamecn", processNamecn);
        obj.put("processnodename", processNodeName);
        obj.put("reason", reason);
        obj.put("username", userName);
        obj.put("approvalResult", approvalResult);
        obj.put("targetactivityname", targetactivityname);
        obj.put("outcomes", outcomes);
        obj.put("rightscode", rightscode);
        // formdata is sent as one text field holding the JSON, so the server must parse it a
        // second time.
        params.put("formdata", obj.toString());
        // businessdata is only added when there are edits. The save table name is taken from the
        // first entry alone, so every entry is sent as belonging to that one table.
        if (editList.size() > 0) {
            JSONObject businessObj = new JSONObject();
            businessObj.put("instid", instId);
            businessObj.put("savetabname", editList.get(0).getSaveTabName());
            JSONObject filedDetail = new JSONObject();
            // Each field name maps to the string form of a two-element array [applyValue,
            // inputType]. For example, field "amount" with value "100" and type "text" becomes
            // "amount":"[\"100\",\"text\"]". If two entries share a field name, the later one
            // replaces the earlier one, because JSONObject.put overwrites.
            for (int i = 0; i < editList.size(); i++) {
                filedDetail.put(
                        editList.get(i).getFieldName(),
                        new JSONArray().put(editList.get(i).getApplyValue())
                                .put(editList.get(i).getInputType()).toString());

            }
            businessObj.put("fieldDetail", filedDetail);
            params.put("businessdata", businessObj.toString());
        }
        // Logs the full parameter set, including the serialized form and business data.
        Log.d("数据格式....", params.toString());
        return params;

    }

    /**
     * Shorter overload for approvals without field edits. Its formdata carries keys only up to
     * approvalResult, and no businessdata field is ever added.
     */
    public static RequestParams getApprovalRequestParams(Context context, String instId,
            String taskId, String grantorId, String processName, String processNamecn,
            String processNodeName, String reason, String userName, String approvalResult,
            String targetactivityname, String outcomes, String rightscode) throws JSONException {
        RequestParams params = new RequestParams();
        params.put("udid", PhoneStateUtil.getImsi(context));
        JSONObject obj = new JSONObject();
        obj.put("instid", instId);
        obj.put("taskid", taskId);
        obj.put("userid", PrefrenceHelper.getUserName(context));
        obj.put("grantorid", grantorId);
        obj.put("processname", processName);
        obj.put("processnamecn", processNamecn);
        obj.put("processnodename", processNodeName);
        obj.put("reason", reason);
        obj.put("username", userName);
        obj.put("approvalResult", approvalResult);
        params.put("formdata", obj.toString());
        return params;

    }

    /**
     * 我的申请任务列表
     */
    public static String getMyApplyUrl(Context context, int pageNum, String searchType, String modleId) {
        // Same query shape as the to-do list, against the my-applications endpoint; only subject
        // is encoded.
        return PrefrenceHelper.getHttpServerUrl(context)
                + "/mobileMyApply/getMyApplyTaskAsJson?userid="
                + PrefrenceHelper.getUserName(context) + "&pageNum=" + pageNum + "&subject="
                + encode(searchType) + "&modelid=" + modleId + "&udid=" + PhoneStateUtil.getImsi(context);
    }

    /**
     * 获取我的申请详细内容
     */
    public static String getMyApplyInfoUrl(Context context, String activityName,
            String processName, String instid) {
        // Uses the same history endpoint and query as getFinishTaskInfoUrl, so both screens
        // receive the same detail format for a given instance.
        return PrefrenceHelper.getHttpServerUrl(context)
                + "/mobiletaskhistoryactivity/getApprovalHistoryAsJson?userid="
                + PrefrenceHelper.getUserName(context) + "&instid=" + instid + "&processname="
                + processName + "&activityname=" + activityName + "&udid="
                + PhoneStateUtil.getImsi(context);
    }

    /**
     * 获取已完成的事务列表
     */
    public static String getFinishTaskListUrl(Context context, int pageNum, String searchType,
            String modleId) {

        // Finished-task list with the same pageNum/subject/modelid/udid parameters as the other
        // two task lists.
        return PrefrenceHelper.getHttpServerUrl(context)
                + "/mobilefinishtask/getAlreadyFinishTaskAsJson?userid=" 
                + PrefrenceHelper.getUserName(context)
                + "&pageNum=" 
                + pageNum 
                + "&subject=" 
                + encode(searchType) 
                + "&modelid="
                + modleId 
                + "&udid=" 
                + PhoneStateUtil.getImsi(context);
    }

    /**
     * 获取已完成任务详细内容
     */
    public static String getFinishTaskInfoUrl(Context context, String activityName,
            String processName, String instid) {
        // Same history query as getMyApplyInfoUrl; processName and activityName are inserted
        // unencoded.
        return PrefrenceHelper.getHttpServerUrl(context)
                + "/mobiletaskhistoryactivity/getApprovalHistoryAsJson?userid="
                + PrefrenceHelper.getUserName(context) + "&instid=" + instid + "&processname="
                + processName + "&activityname=" + activityName + "&udid="
                + PhoneStateUtil.getImsi(context);
    }

    /**
     * 获取资讯列表
     */
    public static String getNewsUrl(Context context, String type, int pageNum) {
        // News list paged by pageNum. The type is appended raw after udid.
        return PrefrenceHelper.getHttpServerUrl(context)
                + "/mobilecompanynewsactivity/getCompanyNewsAsJson?pageNum="
                + pageNum + "&udid=" + PhoneStateUtil.getImsi(context) + "&type=" + type;
    }

    /**
     * 获取通知列表
     */
    public static String getInformUrl(Context context, String type, int pageNum) {
        // Notice list with the same parameter layout as getNewsUrl, on the notice endpoint.
        return PrefrenceHelper.getHttpServerUrl(context)
                + "/mobilenoticeactivity/getNoticeAsJson?pageNum="
                + pageNum + "&udid="
                + PhoneStateUtil.getImsi(context) + "&type=" + type;
    }

    /**
     * Main menu models for the current user, keyed by udid and stored user name.
     */
    public static String getMainMenuUrl(Context context) {
        return PrefrenceHelper.getHttpServerUrl(context)
                + "/mobilemainmodel/getmainModelAsJson?udid="
                + PhoneStateUtil.getImsi(context) + "&userid=" + PrefrenceHelper.getUserName(context);
    }

    /**
     * 获取企业热点
     */
    public static String getCompanyHotListUrl(Context context, String type, int pageNum,
            int pageSize) {
        // Unlike the other list URLs, this one sends a fixed userid literal and no udid, and
        // prefixes the type with "/". Type "abc", page 1 and size 10 give
        // "doctype=/abc&pageNum=1&pageSize=10".
        return PrefrenceHelper.getHttpServerUrl(context)
                + "/mobiledoc/docAsJson?userid=weblogic&doctype=/" + type + "&pageNum="
                + pageNum + "&pageSize=" + pageSize;
    }

    /**
     * 获取登录用户的信息
     */
    public static String getLoginUserInfoUrl(Context context) {
        // Looks up the logged-in user's own address-book entry by stored user name only.
        return PrefrenceHelper.getHttpServerUrl(context)
                + "/mobileuseraddressbook/getUserAddressbookAsJson?"
                + "userid=" + PrefrenceHelper.getUserName(context);

    }

    /**
     * 获取登录用户所属部门成员
     */
    public static String getLoginUserDeptYUrl(Context context) {
        // Same endpoint family, returning the members of the user's department.
        return PrefrenceHelper.getHttpServerUrl(context)
                + "/mobileuseraddressbook/getDeptAddressbookAsJson?"
                + "userid=" + PrefrenceHelper.getUserName(context);

    }

    /**
     * 搜索联系人
     */
    public static String getSearchUserUrl(Context context, String searchstr) {
        // Contact search sends only the encoded search text, with no userid or udid.
        return PrefrenceHelper.getHttpServerUrl(context)
                + "/mobileuseraddressbook/getSearchUserAddressbookAsJson?" + "searchstr="
                + encode(searchstr);

    }
    
    /**
     * 获取资信客户信息
     */
    public static String getCreditUrl(Context context,String openCode){
        // Credit client lookup; only the opcode is encoded.
        return PrefrenceHelper.getHttpServerUrl(context)
                + "/queryCreditClientInfo/queryClientInfoAsJson?udid="
                + PhoneStateUtil.getImsi(context) + "&opcode=" + encode(openCode) + "&userid="+PrefrenceHelper.getUserName(context);
    }
    
    /**
     * 获取流程字段
     * @param processname 资信申请
     */
    public static String getCreditFiledUrl(Context context,String processname){
        // json is sent with an empty value, and processname is inserted unencoded, so a Chinese
        // process name is sent as raw characters.
        return PrefrenceHelper.getHttpServerUrl(context)
                + "/createrProcess/apply?processname=" + processname + "&userid=" + PrefrenceHelper.getUserName(context) 
                + "&json=" + "&udid=" + PhoneStateUtil.getImsi(context);
    }
    
    /**
     * 资信申请提交
     */
    public static String getCreditApprovalUrl(Context context){
        // Bare POST endpoint; the body comes from getCreditPostParams.
        return PrefrenceHelper.getHttpServerUrl(context)
                + "/createrProcess/applied";
    }
    
    /**
     * 资信申请提交请求参数
     */
    public static RequestParams getCreditPostParams(Context context,Proccesscredit proccesscredit,CreditChooseUser chooseUser) throws JSONException{
        // The process name is fixed here rather than taken from proccesscredit. The whole filled
        // form is serialized into the single "json" form field at the end.
        RequestParams params = new RequestParams();
        params.put("udid", PhoneStateUtil.getImsi(context));
        params.put("processname", "资信申请");
        params.put("userid", PrefrenceHelper.getUserName(context));
        JSONObject obj = new JSONObject();
        obj.put("code", proccesscredit.getCode());
        obj.put("message", proccesscredit.getMessage());
        JSONArray datass = new JSONArray();
        obj.put("datas", datass);
        //组装数据
        for(int i = 0;i < proccesscredit.getCreditDataList().size();i++){
            JSONObject datas = new JSONObject();
            datas.put("sort", proccesscredit.getCreditDataList().get(i).getSort());
            datas.put("name", proccesscredit.getCreditDataList().get(i).getName());
            JSONArray dataList = new JSONArray();
            for(int j = 0;j < proccesscredit.getCreditDataList().get(i).getCreditFiledList().size();j++){
                JSONObject data = new JSONObject();
                data.put("id", proccesscredit.getCreditDataList().get(i).getCreditFiledList().get(j).getId());
                data.put("sort", proccesscredit.getCreditDataList().get(i).getCreditFiledList().get(j).getSort());
                data.put("applyvalue", proccesscredit.getCreditDataList().get(i).getCreditFiledList().get(j).getApplyvalue());
                data.put("length", proccesscredit.getCreditDataList().get(i).getCreditFiledList().get(j).getLength());
                // Fields with choices get "list" as an array of {"value","key"} objects. Fields
                // whose select list is null get an empty string instead, so the server sees two
                // different types under the same key.
                if(proccesscredit.getCreditDataList().get(i).getCreditFiledList().get(j).getSelectValue() != null){
                    JSONArray select = new JSONArray();
                    for(int k=0;k<proccesscredit.getCreditDataList().get(i).getCreditFiledList().get(j).getSelectValue().size();k++){
                        JSONObject selectobj = new JSONObject();
                        selectobj.put("value", proccesscredit.getCreditDataList().get(i).getCreditFiledList().get(j).getSelectValue().get(k).getValue());
                        selectobj.put("key", proccesscredit.getCreditDataList().get(i).getCreditFiledList().get(j).getSelectValue().get(k).getKey());
                        select.put(selectobj);
                    }
                    data.put("list", select);
                }else{
                    data.put("list", "");
                }
                data.put("require", proccesscredit.getCreditDataList().get(i).getCreditFiledList().get(j).getRequire());
                data.put("fieldshownamecn", proccesscredit.getCreditDataList().get(i).getCreditFiledList().get(j).getFieldshownamecn());
                data.put("fieldshownameen", proccesscredit.getCreditDataList().get(i).getCreditFiledList().get(j).getFieldshownameen());
                data.put("editstate", proccesscredit.getCreditDataList().get(i).getCreditFiledList().get(j).getEditstate());
                data.put("fieldname", proccesscredit.getCreditDataList().get(i).getCreditFiledList().get(j).getFieldname());
                data.put("savetabname", proccesscredit.getCreditDataList().get(i).getCreditFiledList().get(j).getSavetabname());
                data.put("inputtype", proccesscredit.getCreditDataList().get(i).getCreditFiledList().get(j).getInputtype());
                dataList.put(data);
            }
            datas.put("data", dataList);
            datass.put(datas);
        }
        // The chosen next handler is attached as "jsonuser"; chooseUser must be non-null.
        JSONObject userObj = new JSONObject();
        userObj.put("enname", chooseUser.geteName());
        userObj.put("cnname", chooseUser.getCnName());
        userObj.put("empuid", chooseUser.geteMpuid());
        userObj.put("deptname", chooseUser.getDeptName());
        obj.put("jsonuser", userObj);
        
        
        // Stringified last, after all nested arrays are filled, so the sent text holds the
        // complete structure.
        params.put("json", obj.toString());
        Log.d("传值得obj数据", params.toString());
        return params;
        
    }
    
    /**
     * 搜索人
     */
    public static String getCreditUserSearchUrl(Context context,String querytext){
        return PrefrenceHelper.getHttpServerUrl(context)
                + "/queryBpmUser/queryBpmUserAsJson?querytext="
                + encode(querytext);
    }
    
    /**
     * 根据用户名查询成员
     */
    public static String getChooseUserUrl(Context context,String userName,int pageNum){
        return PrefrenceHelper.getHttpServerUrl(context)
                + "/mobilechooseperson/getOrganizationPersonAsJson?pageNum="
                + pageNum + "&deptid=&username=" + encode(userName) + "&udid=" + PhoneStateUtil.getImsi(context);
    }
    
    /**
     * 获取部门列表
     */
    public static String getChooseDept(Context context,String deptName,int pageNum){
        return PrefrenceHelper.getHttpServerUrl(context)
                + "/mobilechooseperson/getOrganizationStructureAsJson?pageNum="
                + pageNum + "&deptname=" + encode(deptName) + "&udid=" + PhoneStateUtil.getImsi(context);
    }
    
    /**
     * 加签
     */
    public static String postPlusSingedTransferPackage(Context context){
        return PrefrenceHelper.getHttpServerUrl(context)
                + "/mobileplussignedtransferpackage/postPlusSignedTransferPackageAsJson";
    }
    
    /**
     * 请求参数
     */
    public static RequestParams getSingedTransferPackage(Context context,Task task,List<UserDTO> userList,String operateType){
        // Builds the form for the add-signer/transfer POST. The task identifiers are copied from
        // task, and operateType tells the server which operation to apply.
        RequestParams params = new RequestParams();
        params.put("udid", PhoneStateUtil.getImsi(context));
        params.put("instid", task.getInstanceId());
        params.put("taskid", task.getTaskId());
        params.put("grantor", task.getGrantorId());
        params.put("processname", task.getProcessId());
        params.put("processnodename", task.getActivityName());
        params.put("userid", task.getUserId());
        StringBuilder selectUsers = new StringBuilder();
        StringBuilder selectUserName = new StringBuilder();
        // Joins users into two comma lists, putting a comma after every entry except the last. For
        // users u1/"A" and u2/"B" this gives selectedUsers "u1,u2" and selectedUsersName
        // "A(u1),B(u2)". A null empuid or cnname still gets its comma, so positions in the two
        // lists stay aligned, for example "u1,,u3". An empty list sends two empty strings.
        for (int i = 0; i < userList.size(); i++) {
            if(i == userList.size()-1){
                if(userList.get(i).getEmpuid() !=null){
                    selectUsers.append(userList.get(i).getEmpuid());
                }
                if(userList.get(i).getCnname() != null){
                    // The id in parentheses is read again and joined as text, so a null empuid
                    // here appears as "(null)".
                    selectUserName.append(userList.get(i).getCnname()+"("+userList.get(i).getEmpuid()+")");
                }
            }else{
                if(userList.get(i).getEmpuid() !=null){
                    selectUsers.append(userList.get(i).getEmpuid());
                }
                if(userList.get(i).getCnname() != null){
                    selectUserName.append(userList.get(i).getCnname()+"("+userList.get(i).getEmpuid()+")");
                }
                selectUsers.append(",");
                selectUserName.append(",");
            }
            
        }
        params.put("selectedUsers", selectUsers.toString());
        params.put("selectedUsersName", selectUserName.toString());
        // Logged after all fields are set, so the log shows exactly what is sent.
        params.put("operateType", operateType);
        Log.d("请求参数", params.toString());
        return params;
    }
    
    
}
