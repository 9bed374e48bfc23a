package com.lormero.bpm.utils;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable aggregate of one task's details. Java serialization succeeds only if Proccess and
 * the element types of every list are serializable too, otherwise writing throws
 * NotSerializableException.
 */
public class TaskInfo implements Serializable {

    /**
     * Keep this fixed so stored objects still deserialize. Change it only when the fields change
     * incompatibly.
     */
    private static final long serialVersionUID = 4220109538405141087L;

    private Proccess proccess;

    private List<NodeTable> nodeTableList;

    private List<ApprovalHistory> approvalHistoryList;

    private List<Attachment> attachmentList;

    private List<ApprovalTypeDTO> approTypeList;

    /**
     * @return the proccess
     */
    public Proccess getProccess() {
        return proccess;
    }

    /**
     * @param proccess the proccess to set
     */
    public void setProccess(Proccess proccess) {
        this.proccess = proccess;
    }

    /**
     * @return the nodeTableList
     */
    public List<NodeTable> getNodeTableList() {
        return nodeTableList;
    }

    /**
     * @param nodeTableList the nodeTableList to set
     */
    public void setNodeTableList(List<NodeTable> nodeTableList) {
        // The list reference is stored as given, so later changes the caller makes to it show
        // through this object. Null is accepted and returned unchanged.
        this.nodeTableList = nodeTableList;
    }

    /**
     * @return the approvalHistoryList
     */
    public List<ApprovalHistory> getApprovalHistoryList() {
        return approvalHistoryList;
    }

    /**
     * @param approvalHistoryList the approvalHistoryList to set
     */
    public void setApprovalHistoryList(List<ApprovalHistory> approvalHistoryList) {
        this.approvalHistoryList = approvalHistoryList;
    }

    /**
     * @return the attachmentList
     */
    public List<Attachment> getAttachmentList() {
        return attachmentList;
    }

    /**
     * @param attachmentList the attachmentList to set
     */
    public void setAttachmentList(List<Attachment> attachmentList) {
        this.attachmentList = attachmentList;
    }

    /**
     * @return the approTypeList
     */
    public List<ApprovalTypeDTO> getApproTypeList() {
        return approTypeList;
    }

    /**
     * @param approTypeList the approTypeList to set
     */
    public void setApproTypeList(List<ApprovalTypeDTO> approTypeList) {
        this.approTypeList = approTypeList;
    }

}
