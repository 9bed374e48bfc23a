package com.lormero.bpm.utils;

import java.io.Serializable;

/**
 * Plain serializable holder for one task row. It applies no checks, so every field may be null or
 * empty until its setter is called.
 */
public class Task implements Serializable {

    /**
     * Keep this value fixed while the field set stays compatible. Changing it makes Task objects
     * serialized earlier fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -7857349653561496263L;
    
    /**
      * 流程
      */
    private String processNameCn;
    /**
     * 流程Id
     */
     private String processId;

    /**
     * 节点名称
     */
     private String activityNameCn;
     /**
      * 节点英文名称
      */
     private String activityName;
     
     /**
      * 泳道角色 
      */
     private String swimlaneRole;
     /**
      * 申请编号
      */
     private String reqNo;
     
     /**
      * 申请主题
      */
      private String subject;
      /**
       * 申请人
       */
      private String startUser;
      /**
       * 申请日期
       */
      private String reqDateFrm;
      
      /**
       * 优先级
       */
      private String priority;
      
      /**
       * 任务ID
       */
      private String taskId;
      
      /**
       * 办理委托人
       */
      private String grantorId;
      
      /**
       * 业务表单
       */
      private String formurl;
      
      /**
       * 当前节点负责人
       */
      private String currentUser;
      
      /**
       * 接收用户
       */
      private String assigneesDisplayName;
      
      /**
       * 创建时间
       */
      private String assignedDatefrm;

      /**
       * 流程ID
       */
       private String instanceId;

      /**
       * The code here does not tie userId to currentUser, startUser or grantorId. Each one is set
       * on its own.
       */
      private String userId;
      
    /**
     * @return 办理委托人
     */
    public String getGrantorId() {
        return grantorId;
    }

    /**
     * @param grantorId 办理委托人
     */
    public void setGrantorId(String grantorId) {
        this.grantorId = grantorId;
    }

    /**
     * @return the currentUser
     */
    public String getCurrentUser() {
        return currentUser;
    }

    /**
     * @param currentUser the currentUser to set
     */
    public void setCurrentUser(String currentUser) {
        this.currentUser = currentUser;
    }

    /**
     * @return the processNameCn
     */
    public String getProcessNameCn() {
        return processNameCn;
    }

    /**
     * @param processNameCn the processNameCn to set
     */
    public void setProcessNameCn(String processNameCn) {
        this.processNameCn = processNameCn;
    }

    /**
     * @return the processId
     */
    public String getProcessId() {
        return processId;
    }

    /**
     * @param processId the processId to set
     */
    public void setProcessId(String processId) {
        this.processId = processId;
    }

    /**
     * @return the activityName
     */
    public String getActivityName() {
        return activityName;
    }

    /**
     * @param activityName the activityName to set
     */
    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    /**
     * @return the activityNameCn
     */
    public String getActivityNameCn() {
        return activityNameCn;
    }

    /**
     * @param activityNameCn the activityNameCn to set
     */
    public void setActivityNameCn(String activityNameCn) {
        this.activityNameCn = activityNameCn;
    }

    /**
     * @return the swimlaneRole
     */
    public String getSwimlaneRole() {
        return swimlaneRole;
    }

    /**
     * @param swimlaneRole the swimlaneRole to set
     */
    public void setSwimlaneRole(String swimlaneRole) {
        this.swimlaneRole = swimlaneRole;
    }

    /**
     * @return the instanceId
     */
    public String getInstanceId() {
        // instanceId and processId are separate fields with their own setters, so setting one
        // leaves the other unchanged.
        return instanceId;
    }

    /**
     * @param instanceId the instanceId to set
     */
    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    /**
     * @return the subject
     */
    public String getSubject() {
        return subject;
    }

    /**
     * @param subject the subject to set
     */
    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * @return the userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * @param userId the userId to set
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * @return the assigneesDisplayName
     */
    public String getAssigneesDisplayName() {
        return assigneesDisplayName;
    }

    /**
     * @param assigneesDisplayName the assigneesDisplayName to set
     */
    public void setAssigneesDisplayName(String assigneesDisplayName) {
        this.assigneesDisplayName = assigneesDisplayName;
    }

    /**
     * @return the assignedDatefrm
     */
    public String getAssignedDatefrm() {
        return assignedDatefrm;
    }

    /**
     * @param assignedDatefrm the assignedDatefrm to set
     */
    public void setAssignedDatefrm(String assignedDatefrm) {
        this.assignedDatefrm = assignedDatefrm;
    }

    /**
     * @return the reqDateFrm
     */
    public String getReqDateFrm() {
        // The date is kept as the text it was set with. Nothing here parses or checks its format,
        // so comparing two values compares strings, not dates.
        return reqDateFrm;
    }

    /**
     * @param reqDateFrm the reqDateFrm to set
     */
    public void setReqDateFrm(String reqDateFrm) {
        // Any value is accepted, including null.
        this.reqDateFrm = reqDateFrm;
    }

    /**
     * @return the startUser
     */
    public String getStartUser() {
        return startUser;
    }

    /**
     * @param startUser the startUser to set
     */
    public void setStartUser(String startUser) {
        this.startUser = startUser;
    }

    /**
     * @return the reqNo
     */
    public String getReqNo() {
        return reqNo;
    }

    /**
     * @param reqNo the reqNo to set
     */
    public void setReqNo(String reqNo) {
        this.reqNo = reqNo;
    }

    /**
     * @return the priority
     */
    public String getPriority() {
        // Priority is also held as text, so sorting by it is alphabetical: "10" comes before "9".
        return priority;
    }

    /**
     * @param priority the priority to set
     */
    public void setPriority(String priority) {
        this.priority = priority;
    }

    /**
     * @return the taskId
     */
    public String getTaskId() {
        return taskId;
    }

    /**
     * @param taskId the taskId to set
     */
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
    /**
     * @return the formurl
     */
    public String getFormurl() {
        return formurl;
    }

    /**
     * @param formurl the formurl to set
     */
    public void setFormurl(String formurl) {
        this.formurl = formurl;
    }

}
