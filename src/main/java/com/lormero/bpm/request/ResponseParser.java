/*
 * Turns org.json responses from the server into the app's entity objects and lists: task types,
 * tasks, task detail, news, notices, credit forms, credit info, documents, address-book users, the
 * main menu and user pickers. Every method is static and builds fresh objects from its own
 * argument, so no state is shared between calls. A key read behind an isNull check is optional. A
 * key read with a bare getString, getInt, getJSONArray or getJSONObject is required, and if it is
 * missing the JSONException leaves the method and the caller gets no partial result.
 * getProcessCredit and getChooseUserList read a "submit" field whose value is JSON text and parse
 * it a second time. getCreditToStringList goes the other way and flattens a CreditInfo back into
 * string pairs.
 */
package com.lormero.bpm.request;

import android.util.Log;

import com.lormero.bpm.addressBook.entity.UserAddressBookDTO;
import com.lormero.bpm.credit.entity.CreditChooseUser;
import com.lormero.bpm.credit.entity.CreditData;
import com.lormero.bpm.credit.entity.CreditFiled;
import com.lormero.bpm.credit.entity.CreditInfo;
import com.lormero.bpm.credit.entity.Proccesscredit;
import com.lormero.bpm.credit.entity.SelectItem;
import com.lormero.bpm.inform.entity.Inform;
import com.lormero.bpm.inform.entity.InformContent;
import com.lormero.bpm.news.entity.Content;
import com.lormero.bpm.news.entity.DocDTO;
import com.lormero.bpm.news.entity.ItemContent;
import com.lormero.bpm.news.entity.News;
import com.lormero.bpm.news.entity.NewsContent;
import com.lormero.bpm.news.entity.attachment;
import com.lormero.bpm.task.entity.TaskType;
import com.lormero.bpm.task.entity.UserDTO;
import com.lormero.bpm.utils.ApprovalHistory;
import com.lormero.bpm.utils.ApprovalTypeDTO;
import com.lormero.bpm.utils.Attachment;
import com.lormero.bpm.utils.MainMenu;
import com.lormero.bpm.utils.NodeTable;
import com.lormero.bpm.utils.Proccess;
import com.lormero.bpm.utils.Task;
import com.lormero.bpm.utils.TaskInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields. Each method depends only on its argument, so the methods can be called in any
 * order.
 */
public class ResponseParser {
	/**
	 * Returns an empty list, never null, when the array is null or has no elements. Every key is
	 * optional, so an element with none of them still adds a TaskType whose fields are left unset.
	 */
	public static List<TaskType> getTaskTypeListFromResponse( JSONArray taskTypeArray) throws JSONException{
		List<TaskType> taskTypList = new ArrayList<TaskType>();
		 // The length check only skips the loop for an empty array. The loop condition would also
		 // stop at zero.
		 if(taskTypeArray != null &&taskTypeArray.length() > 0){
			 for(int i = 0;i<taskTypeArray.length();i++){				
			     TaskType taskType = new TaskType();
				 JSONObject obj = taskTypeArray.getJSONObject(i);
				 if(!obj.isNull("modelid")){
				     taskType.setModelid(obj.getString("modelid"));
				 }
				 if(!obj.isNull("modelname")){
				     taskType.setModelname(obj.getString("modelname"));
				 }
				 if(!obj.isNull("totalnum")){
				     taskType.setTotalnum(obj.getString("totalnum"));
				 }
				 if(!obj.isNull("icontype")){
				     taskType.setIcontype(obj.getString("icontype"));
				 }
				 if(!obj.isNull("iconurl")){
				     taskType.setIconurl(obj.getString("iconurl"));
				 }
				 taskTypList.add(taskType);
			 }	
		 }	  
		 return taskTypList;
	}
	
	/**
	 * Mixes optional and required keys. Each element must carry subject, activityname,
	 * activitynamecn, processnamecn, reqdatefrm, reqno and userid, and processname when processid
	 * is null. One missing key throws and discards the whole list.
	 */
	public static List<Task> getTasklistFromResponse(JSONArray taskArray) throws JSONException{
		   List<Task> taskList = new ArrayList<Task>();
		   if(taskArray != null && taskArray.length() > 0){
			   for(int i=0;i<taskArray.length();i++){
				     Task task = new Task();
				     JSONObject obj = taskArray.getJSONObject(i);
			         if(!obj.isNull("priority")){
			        	 task.setPriority(obj.getString("priority"));
			         }			  	
				     // The unguarded reads from here on throw JSONException if the key is absent.
				     // That is why the optional keys around them are wrapped in isNull checks.
				     task.setSubject(obj.getString("subject"));
				     task.setActivityName(obj.getString("activityname"));
				     task.setActivityNameCn(obj.getString("activitynamecn"));
				     if( !obj.isNull("assigneddatefrm")){
				        task.setAssignedDatefrm(obj.getString("assigneddatefrm"));
				     }
				     if( !obj.isNull("assigneesdisplayname")){
				    	 task.setAssigneesDisplayName(obj.getString("assigneesdisplayname"));
				     }
				     if( !obj.isNull("formurl")){
				    	 task.setFormurl(obj.getString("formurl"));
				     }
				     if( !obj.isNull("grantorid")){
				    	 task.setGrantorId(obj.getString("grantorid"));
				     }
				     if( !obj.isNull("instanceid")){
				    	 task.setInstanceId(obj.getString("instanceid"));
				     }
				     // Both keys feed the same setter, and instid is read second, so it wins. With
				     // instanceid "A" and instid "B" the task ends with "B". With only instanceid
				     // present it keeps "A".
				     if( !obj.isNull("instid")){
				    	 task.setInstanceId(obj.getString("instid"));
				     }
				     task.setProcessNameCn(obj.getString("processnamecn"));
				     // The process id falls back to processname when processid is absent or JSON
				     // null. In that case processname becomes required.
				     if( !obj.isNull("processid")){
				    	 task.setProcessId(obj.getString("processid"));
				     }else{
				    	 task.setProcessId(obj.getString("processname"));
				     }
				     task.setReqDateFrm(obj.getString("reqdatefrm"));
				     if( !obj.isNull("startuser")){
					     task.setStartUser(obj.getString("startuser"));
				     }
				     
				     task.setReqNo(obj.getString("reqno"));
				     // drafter is read after startuser and overwrites it. An element with
				     // startuser "X" and drafter "Y" ends with start user "Y".
				     if( !obj.isNull("drafter")){
				    	 task.setStartUser(obj.getString("drafter"));
				     }
				     if( !obj.isNull("taskid")){
				    	 task.setTaskId(obj.getString("taskid"));
				     }
				     task.setUserId(obj.getString("userid"));
				     //特殊处理
				     if( !obj.isNull("currentuser")){
				    	 task.setCurrentUser(obj.getString("currentuser"));
				     }
				     if( !obj.isNull("swimlaneRole")){
				    	 task.setSwimlaneRole(obj.getString("swimlaneRole"));
				     }
				     taskList.add(task);
			   }  
		   }				 
		   return taskList;
	} 
	
	/**
	 * Builds one TaskInfo from the task detail response in five parts: process header, form nodes,
	 * approval history, attachments and approval operation types. Every list is created and
	 * attached even if it stays empty. Only the history and the approval types can be absent
	 * without the call failing.
	 */
	public static TaskInfo getTaskInfo(JSONObject obj) throws JSONException{
		TaskInfo taskInfo = new TaskInfo();		
		//流程信息
		Proccess proccess = new Proccess();
		// All ten header keys are required, and attachmentnumber must be readable as an int.
		proccess.setActivityName(obj.getString("activityname"));
		proccess.setAttachmentCount(obj.getInt("attachmentnumber"));
		proccess.setAttachmentUrl(obj.getString("viewformdownloadurl"));
		proccess.setGrantorId(obj.getString("grantorid"));
		// Only the exact string "Y" gives true. "y", "N" or an empty string give false, and a
		// missing key throws.
		boolean isOpenForms= obj.getString("isopenforms").equals("Y")? true:false;
		proccess.setOpenForms(isOpenForms);
		proccess.setProccessName(obj.getString("processname"));
		proccess.setTaskId(obj.getString("taskid"));
		proccess.setUserId(obj.getString("userid"));
		boolean showWithDrawBtn = obj.getString("isshowwithdrawbtn").equals("Y")? true:false;
		proccess.setShowWithDrawBtn(showWithDrawBtn);		
		proccess.setTargetActivityName(obj.getString("targetactivityname"));		
		taskInfo.setProccess(proccess);
		//节点信息
		List<NodeTable> nodeTableList = new ArrayList<NodeTable>();
		taskInfo.setNodeTableList(nodeTableList);
		// nodeTable is required. Each node must also carry all six fields read below.
		JSONArray nodeArray = obj.getJSONArray("nodeTable");
		for(int i= 0;nodeArray!=null && i<nodeArray.length();i++){
			JSONObject tempObj = nodeArray.getJSONObject(i);
			NodeTable nodeTable = new NodeTable();
			nodeTable.setApplyValue( tempObj.getString("applyvalue"));
			nodeTable.setSaveTabName(tempObj.getString("savetabname"));
			nodeTable.setInputType(tempObj.getString("inputtype"));
			nodeTable.setFieldName(tempObj.getString("fieldname"));
			nodeTable.setFieldShowNameCn(tempObj.getString("fieldshownamecn"));
			nodeTable.setEditstate(tempObj.getString("editstate"));
			nodeTableList.add(nodeTable);
		}
		//审批历史
		List<ApprovalHistory> approvalHistoryList = new ArrayList<ApprovalHistory>();
		taskInfo.setApprovalHistoryList(approvalHistoryList);	
		
		// Any exception here is swallowed, whether from a missing approvalHistory key or a missing
		// field in one entry. Entries added before the failure stay. For example, if the third
		// entry lacks "reason", the list holds the first two and the rest are skipped without an
		// error.
		try {
			JSONArray history = obj.getJSONArray("approvalHistory");
			for(int i=0;history!=null && i<history.length();i++){
				JSONObject historyObj = history.getJSONObject(i);
				ApprovalHistory appHistory = new ApprovalHistory();
				appHistory.setApprovalResult(historyObj.getString("approvalResult"));
				appHistory.setCreateDateFrm(historyObj.getString("createdatefrm"));
				appHistory.setProccessName(historyObj.getString("processname"));
				appHistory.setProcessNodeName(historyObj.getString("processnodename"));
				appHistory.setReason(historyObj.getString("reason"));
				appHistory.setUserId(historyObj.getString("userid"));
				appHistory.setUserName(historyObj.getString("username"));
				approvalHistoryList.add(appHistory);
			}
		} catch (Exception e) {
		}
		
		//附件信息
		List<Attachment> attachmentList = new ArrayList<Attachment>();
		taskInfo.setAttachmentList(attachmentList);
		// Unlike approvalHistory, the attachment array is required. A missing key throws out of
		// the method. Each entry needs all four fields.
		JSONArray attachmentArray = obj.getJSONArray("attachment");
		for(int i=0;attachmentArray != null && i<attachmentArray.length();i++){
			JSONObject tempObj = attachmentArray.getJSONObject(i);
			Attachment attachment = new Attachment();
			attachment.setAttachmentName(tempObj.getString("attachmentname"));
			attachment.setLoadUrl(tempObj.getString("downloadurl"));
			attachment.setFileSize(tempObj.getString("filesize"));
			attachment.setIsRead(tempObj.getString("isread"));
			attachmentList.add(attachment);
		}
				
		//获取审批操作类型
		List<ApprovalTypeDTO> typeList = new ArrayList<ApprovalTypeDTO>();
		taskInfo.setApproTypeList(typeList);
		// approvalType is optional. If it is absent or JSON null, the empty type list already
		// attached to taskInfo is left as it is.
		if( !obj.isNull("approvalType")){			
			JSONArray typeArray =obj.getJSONArray("approvalType");
			for(int i=0;typeArray != null && i<typeArray.length();i++){
				JSONObject tempObj = typeArray.getJSONObject(i);
				ApprovalTypeDTO type = new ApprovalTypeDTO();
				type.setOutComes(tempObj.getString("outcomes"));
				type.setTypeName(tempObj.getString("typename"));
				type.setTypeValue(tempObj.getString("typevalue"));
				typeList.add(type);
			}
		}	
		return taskInfo;
	}
			
    /**
     * An empty or null array gives an empty list. Top-level news keys are all optional. The nested
     * content pieces are strict: each one must have text, type and url.
     */
    public static List<News> getNewsListFromResponse(JSONArray newsArray) throws JSONException{
    	List<News> newsList = new ArrayList<News>();
    	if(newsArray != null && newsArray.length() > 0){
    		for(int i=0;i<newsArray.length();i++){
    			News news = new News();
    			JSONObject obj = newsArray.getJSONObject(i);    			
    			
    			if(!obj.isNull("abstracts")){
    				news.setAbstracts(obj.getString("abstracts"));
    			}    			
    			if(!obj.isNull("content")){
    				news.setContent(obj.getString("content"));
    			}    			
    			if(!obj.isNull("id")){
    				news.setId(obj.getString("id"));
    			}    			
    			if(!obj.isNull("picturepath")){
    				news.setPicturepath(obj.getString("picturepath"));
    			}    			
    			if(!obj.isNull("releasedate")){
    				news.setReleasedate(obj.getString("releasedate"));
    			}    			
    			if(!obj.isNull("releasedatefrm")){
    				news.setReleasedatefrm(obj.getString("releasedatefrm"));
    			}    			
    			if(!obj.isNull("releaseperson")){
    				news.setReleaseperson(obj.getString("releaseperson"));
    			}    			
    			if(!obj.isNull("title")){
    				news.setTitle(obj.getString("title"));
    			}    			
    			if(!obj.isNull("type")){
    				news.setType(obj.getString("type"));
    			}    			
    			List<NewsContent> newsContentList = new ArrayList<NewsContent>();
    			// The body arrives as an ordered array of typed pieces. Their order is kept in
    			// newsContentList.
    			if(!obj.isNull("newsContent")){
    				JSONArray newsContentArray = obj.getJSONArray("newsContent");
    				for(int j=0;j<newsContentArray.length();j++){
    					JSONObject newsContentObj = newsContentArray.getJSONObject(j);
    					NewsContent newsContent = new NewsContent();
    					newsContent.setText(newsContentObj.getString("text"));
    					newsContent.setType(newsContentObj.getString("type"));
    					newsContent.setUrl(newsContentObj.getString("url"));
    					// setItemContents is only called when itemContent is present. Otherwise
    					// the NewsContent keeps whatever default its class gives that field.
    					if(!newsContentObj.isNull("itemContent")){
    						List<ItemContent> itemContents = new ArrayList<ItemContent>();
    						JSONArray itemContentArray = newsContentObj.getJSONArray("itemContent");
    						for(int k=0;k<itemContentArray.length();k++){
    							JSONObject itemObj = itemContentArray.getJSONObject(k);
    							ItemContent itemContent = new ItemContent();
    							itemContent.setText(itemObj.getString("text"));
    							itemContent.setType(itemObj.getString("type"));
    							itemContent.setUrl(itemObj.getString("url"));    							
    							itemContents.add(itemContent);
    						}
    						newsContent.setItemContents(itemContents);
    					}
    					newsContentList.add(newsContent);
    				}
    			}
    			// Always set, even when empty, so a news item without newsContent gets an empty
    			// list rather than no call at all.
    			news.setNewsContentList(newsContentList);
    			newsList.add(news);
    		}
    		
    	}    	
    	return newsList;    	
    }
	
    
    /**
     * Follows the same pattern as getNewsListFromResponse. Scalar keys are optional, but each
     * noticeContent piece must carry text, type and url.
     */
    public static List<Inform> getInformListFromResponse(JSONArray informArray) throws JSONException{
		List<Inform> informList = new ArrayList<Inform>();
		if(informArray != null && informArray.length() > 0){
			for(int i=0;i<informArray.length();i++){
				Inform inform = new Inform();
				JSONObject obj = informArray.getJSONObject(i);
				if(!obj.isNull("id")){
					inform.setId(obj.getString("id"));
				}
				if(!obj.isNull("title")){
					inform.setTitle(obj.getString("title"));
				}				
				if(!obj.isNull("content")){
					inform.setContent(obj.getString("content"));
				}				
				if(!obj.isNull("releasedate")){
					inform.setReleasedate(obj.getString("releasedate"));
				}
				if(!obj.isNull("releasedatefrm")){
					inform.setReleasedatefrm(obj.getString("releasedatefrm"));
				}
				if(!obj.isNull("releaseperson")){
					inform.setReleaseperson(obj.getString("releaseperson"));
				}
				if(!obj.isNull("type")){
					inform.setType(obj.getString("type"));
				}
				if(!obj.isNull("releasarea")){
					inform.setReleasarea(obj.getString("releasarea"));
				}
				if(!obj.isNull("status")){
					inform.setStatus(obj.getString("status"));
				}				
    			// noticeContent is stored as the inform content list. An inform without it gets an
    			// empty list.
    			List<InformContent> informContentList = new ArrayList<InformContent>();
    			if(!obj.isNull("noticeContent")){
    				JSONArray informContentArray = obj.getJSONArray("noticeContent");
    				for(int j=0;j<informContentArray.length();j++){
    					JSONObject informContentObj = informContentArray.getJSONObject(j);
    					InformContent informContent = new InformContent();
    					informContent.setText(informContentObj.getString("text"));
    					informContent.setType(informContentObj.getString("type"));
    					informContent.setUrl(informContentObj.getString("url"));
    					informContentList.add(informContent);
    				}
    			}
    			inform.setInformContentList(informContentList);
				informList.add(inform);
			}
		}
		return informList;
	}
	
    /**
     * Builds a credit form from the "submit" payload. The payload has groups under "datas", each
     * with a "data" array of field definitions. Most field attributes are optional, but the "data"
     * array in each group is required.
     */
    public static Proccesscredit getProcessCredit(JSONObject obj) throws JSONException{
    	Proccesscredit proccesscredit = new Proccesscredit();
    	List<CreditData> creditDataList = new ArrayList<CreditData>();
    	proccesscredit.setCreditDataList(creditDataList);
    	
    	// "submit" holds the payload as a JSON string
    	JSONObject jobj = new JSONObject(obj.getString("submit"));
    	// datas is required in the parsed payload, so a submit string without it throws.
    	JSONArray creditDataArray = jobj.getJSONArray("datas");
    	
    	for(int i=0;creditDataArray!= null && i<creditDataArray.length();i++){
    		JSONObject tempObj = creditDataArray.getJSONObject(i);
    		CreditData creditData = new CreditData();    		
    		if( !tempObj.isNull("sort")){
    			creditData.setSort(tempObj.getString("sort"));
    		}
    		if( !tempObj.isNull("name")){
    			creditData.setName(tempObj.getString("name"));
    		}
    		List<CreditFiled> creditFiledList = new ArrayList<CreditFiled>();
    		creditData.setCreditFiledList(creditFiledList);
    		// Every group must have a "data" array. A group without one throws and aborts the
    		// whole form.
    		JSONArray creditFiledArray = tempObj.getJSONArray("data");
    		for(int j=0; creditFiledArray != null&& j <creditFiledArray.length();j++){
    			JSONObject creditFiledObj = creditFiledArray.getJSONObject(j);
    			CreditFiled creditFiled = new CreditFiled();
    			if( !creditFiledObj.isNull("id")){
    				creditFiled.setId(creditFiledObj.getString("id"));
    			}
    			if( !creditFiledObj.isNull("sort")){
    				creditFiled.setSort(creditFiledObj.getString("sort"));
    			}
    			if( !creditFiledObj.isNull("applyvalue")){
    				creditFiled.setApplyvalue(creditFiledObj.getString("applyvalue"));
    			}
    			if( !creditFiledObj.isNull("fieldshownameen")){
    				creditFiled.setFieldshownameen(creditFiledObj.getString("fieldshownameen"));
    			}
    			if( !creditFiledObj.isNull("length")){
    				creditFiled.setLength(creditFiledObj.getString("length"));
    			}
    			// A field's option list is parsed under its own catch. If any option lacks key or
    			// value, the options parsed so far are dropped and the selection is set to null. A
    			// field without "list" never has setSelectValue called.
    			if( !creditFiledObj.isNull("list")){
    				try {
    					List<SelectItem> selectValueList = new ArrayList<SelectItem>();
        				JSONArray selectValueArray = creditFiledObj.getJSONArray("list");
        				for(int k=0; selectValueArray != null&& k <selectValueArray.length();k++){
        					JSONObject selectItemObj = selectValueArray.getJSONObject(k);
        					SelectItem selectItem = new SelectItem();
        					selectItem.setValue(selectItemObj.getString("value"));
        					selectItem.setKey(selectItemObj.getString("key"));
        					selectValueList.add(selectItem);
        				}
        				creditFiled.setSelectValue(selectValueList);
    				} catch (JSONException e) {
    					creditFiled.setSelectValue(null);
    				}
    			}
    			if( !creditFiledObj.isNull("require")){
    				creditFiled.setRequire(creditFiledObj.getString("require"));
    			}
    			if( !creditFiledObj.isNull("fieldshownamecn")){
    				creditFiled.setFieldshownamecn(creditFiledObj.getString("fieldshownamecn"));
    			}
    			if( !creditFiledObj.isNull("editstate")){
    				creditFiled.setEditstate(creditFiledObj.getString("editstate"));
    			}
    			if( !creditFiledObj.isNull("fieldname")){
    				creditFiled.setFieldname(creditFiledObj.getString("fieldname"));
    			}
    			if( !creditFiledObj.isNull("savetabname")){
    				creditFiled.setSavetabname(creditFiledObj.getString("savetabname"));
    			}
    			if( !creditFiledObj.isNull("inputtype")){
    				creditFiled.setInputtype(creditFiledObj.getString("inputtype"));
    			}
    			creditFiledList.add(creditFiled);
    		}
    		creditDataList.add(creditData);
    	}
    	// Logs only the number of groups parsed, not their contents.
    	Log.d("proccesscredit", String.valueOf(proccesscredit.getCreditDataList().size()));
    	return proccesscredit;
    }
    
    /**
     * Copies the credit record field by field. Every key except message is required, so one absent
     * field throws before anything is returned.
     */
    public static CreditInfo getCreditInfo(JSONObject obj) throws JSONException{
    	CreditInfo creditInfo = new CreditInfo();
    	creditInfo.setCode(obj.getString("code"));
    	// optString returns an empty string instead of throwing when message is missing. This is
    	// the only tolerant read in this method.
    	creditInfo.setMessage(obj.optString("message"));
    	creditInfo.setSscClientCtlId(obj.getString("sscclientctlid"));
    	creditInfo.setLimitDays(obj.getString("limitdays"));
    	creditInfo.setClientPartyId(obj.getString("clientpartyid"));
    	creditInfo.setAccOrgId(obj.getString("accorgid"));
    	creditInfo.setInvUser(obj.getString("invuser"));
    	creditInfo.setCycleDays(obj.getString("cycledays"));
    	creditInfo.setCurCycleDays(obj.getString("curcycledays"));
    	creditInfo.setCreditOver(obj.getString("creditover"));
    	creditInfo.setOverStartDate(obj.getString("overstartdate"));
    	creditInfo.setOverStopDate(obj.getString("overstopdate"));
    	creditInfo.setYfBalance(obj.getString("yfbalance"));
    	creditInfo.setTotalSales(obj.getString("totalsales"));
    	creditInfo.setMonthRtl(obj.getString("monthrtl"));
    	creditInfo.setUnBook(obj.getString("unbook"));
    	creditInfo.setYearRtl(obj.getString("yearrtl"));
    	creditInfo.setTotalGathering(obj.getString("totalgathering"));
    	creditInfo.setYtdSales(obj.getString("ytdsales"));
    	creditInfo.setArBalance(obj.getString("arbalance"));
    	creditInfo.setTs(obj.getString("ts"));
    	creditInfo.setJydtts(obj.getString("jydtts"));
    	creditInfo.setDdts(obj.getString("ddts"));
    	creditInfo.setTswje(obj.getString("tswje"));
    	creditInfo.setSdje(obj.getString("sdje"));
    	creditInfo.setYe(obj.getString("ye"));
    	creditInfo.setTsEnd(obj.getString("tsend"));
    	creditInfo.setKyje(obj.getString("kyje"));
    	creditInfo.setCreditLevel(obj.getString("creditlevel"));
    	creditInfo.setClientStyle(obj.getString("clientstyle"));
    	creditInfo.setSjye(obj.getString("sjye"));
    	creditInfo.setClientName(obj.getString("clientname"));
    	// The JSON key clientcode is stored through setClientOpcode. getCreditToStringList writes
    	// it back under the key clientopcode.
    	creditInfo.setClientOpcode(obj.getString("clientcode"));
    	creditInfo.setCheckedLimits(obj.getString("checkedlimits"));
    	creditInfo.setAttr4(obj.getString("attr4"));
    	creditInfo.setParam1(obj.getString("param1"));
    	creditInfo.setParam2(obj.getString("param2"));
    	creditInfo.setParam3(obj.getString("param3"));
    	creditInfo.setParam4(obj.getString("param4"));
    	creditInfo.setParam5(obj.getString("param5"));
    	// Writes the full credit response, client details included, to the debug log.
    	Log.d("资信数据", obj.toString());
    	return creditInfo;
    }
    
    /**
     * Reverses getCreditInfo into a key/value map using the lowercase JSON key names. message and
     * code are not included. A null creditInfo throws NullPointerException on the first getter.
     */
    public static Map<String, String> getCreditToStringList(CreditInfo creditInfo){
    	Map<String, String> creditToStringMap = new HashMap<String, String>();
    	creditToStringMap.put("sscclientctlid", creditInfo.getSscClientCtlId());
    	creditToStringMap.put("limitdays", creditInfo.getLimitDays());
    	// Five fields get an empty-string substitute when null: clientpartyid, accorgid, invuser,
    	// clientname and clientopcode. All other values are put unchanged, so they can be null,
    	// which HashMap accepts.
    	if(creditInfo.getClientPartyId() != null){
    		creditToStringMap.put("clientpartyid", creditInfo.getClientPartyId());
    	}else{
    		creditToStringMap.put("clientpartyid", "");
    	}
    	if(creditInfo.getAccOrgId() != null){
    		creditToStringMap.put("accorgid", creditInfo.getAccOrgId());
    	}else{
    		creditToStringMap.put("accorgid", "");
    	}
    	if(creditInfo.getInvUser() != null){
    		creditToStringMap.put("invuser", creditInfo.getInvUser());
    	}else{
    		creditToStringMap.put("invuser", "");
    	}
    	creditToStringMap.put("cycledays", creditInfo.getCycleDays());
    	creditToStringMap.put("creditover", creditInfo.getCreditOver());
    	creditToStringMap.put("overstartdate", creditInfo.getOverStartDate());
    	creditToStringMap.put("overstopdate", creditInfo.getOverStopDate());
    	creditToStringMap.put("yfbalance", creditInfo.getYfBalance());
    	creditToStringMap.put("totalsales", creditInfo.getTotalSales());
    	creditToStringMap.put("monthrtl", creditInfo.getMonthRtl());
    	creditToStringMap.put("unbook", creditInfo.getUnBook());
    	creditToStringMap.put("yearrtl", creditInfo.getYearRtl());
    	creditToStringMap.put("totalgathering", creditInfo.getTotalGathering());
    	creditToStringMap.put("ytdsales", creditInfo.getYtdSales());
    	creditToStringMap.put("arbalance", creditInfo.getArBalance());
    	creditToStringMap.put("ts", creditInfo.getTs());
    	creditToStringMap.put("jydtts", creditInfo.getJydtts());
    	creditToStringMap.put("ddts", creditInfo.getDdts());
    	creditToStringMap.put("tswje", creditInfo.getTswje());
    	creditToStringMap.put("sdje", creditInfo.getSdje());
    	creditToStringMap.put("ye", creditInfo.getYe());
    	creditToStringMap.put("tsend", creditInfo.getTsEnd());
    	creditToStringMap.put("kyje", creditInfo.getKyje());
    	creditToStringMap.put("creditlevel", creditInfo.getCreditLevel());
    	creditToStringMap.put("clientstyle", creditInfo.getClientStyle());
    	creditToStringMap.put("sjye", creditInfo.getSjye());
    	if(creditInfo.getClientName() != null){
    		creditToStringMap.put("clientname", creditInfo.getClientName());
    	}else{
    		creditToStringMap.put("clientname", "");
    	}
    	if(creditInfo.getClientOpcode() != null){
    		// The key written here is clientopcode, not the clientcode key that getCreditInfo read
    		// the value from.
    		creditToStringMap.put("clientopcode", creditInfo.getClientOpcode());
    	}else{
    		creditToStringMap.put("clientopcode", "");
    	}
    	creditToStringMap.put("checkedlimits", creditInfo.getCheckedLimits());
    	creditToStringMap.put("attr4", creditInfo.getAttr4());
    	creditToStringMap.put("param1", creditInfo.getParam1());
    	creditToStringMap.put("param2", creditInfo.getParam2());
    	creditToStringMap.put("param3", creditInfo.getParam3());
    	creditToStringMap.put("param4", creditInfo.getParam4());
    	creditToStringMap.put("param5", creditInfo.getParam5());
    	creditToStringMap.put("curcycledays", creditInfo.getCurCycleDays());
    	return creditToStringMap;
    }
    
	/**
	 * Every document must carry all the keys read here, including both nested arrays. One missing
	 * key anywhere discards the whole list.
	 */
	public static List<DocDTO> getDocDTOList(JSONObject obj) throws JSONException{
		List<DocDTO> docDTOList = new ArrayList<DocDTO>();
		JSONArray docArray = obj.getJSONArray("doc");
		for(int i=0;docArray != null && i<docArray.length();i++){
			JSONObject tempobj = docArray.getJSONObject(i);
			DocDTO doc = new DocDTO();
			doc.setDocId(tempobj.getString("docId"));
			doc.setDocName(tempobj.getString("docName"));
			doc.setComments(tempobj.getString("comments"));
			doc.setDocAuthor(tempobj.getString("docAuthor"));
			List<Content> docContent = new ArrayList<Content>();
			// Each content entry needs both type and content. Each getString re-fetches the
			// element with getJSONObject(j).
			JSONArray docContentArray = tempobj.getJSONArray("doccontent");
			for(int j=0;j<docContentArray.length() && docContentArray != null;j++){
				Content content = new Content();
				content.setType(docContentArray.getJSONObject(j).getString("type"));
				content.setContent(docContentArray.getJSONObject(j).getString("content"));
				docContent.add(content);
			}
			doc.setDoccontent(docContent);
			List<attachment> attachmentList = new ArrayList<attachment>();
			// attachment is required per document. The JSON filesize value is stored through
			// setSize.
			JSONArray attachments = tempobj.getJSONArray("attachment");
			for(int k=0;k<attachments.length() && attachments != null;k++){
				attachment attach = new attachment();
				attach.setName(attachments.getJSONObject(k).getString("name"));
				attach.setUrl(attachments.getJSONObject(k).getString("url"));
				attach.setIsRead(attachments.getJSONObject(k).getString("isread"));
				attach.setSize(attachments.getJSONObject(k).getString("filesize"));
				attachmentList.add(attach);
			}
			doc.setAttachmentList(attachmentList);
			// These three keys are read after the nested arrays. A document missing docpic,
			// docTitle or inDate still throws, but only after its contents and attachments were
			// parsed.
			doc.setDocpic(tempobj.getString("docpic"));
			doc.setDocTitle(tempobj.getString("docTitle"));
			doc.setInDate(tempobj.getString("inDate"));
			docDTOList.add(doc);
		}
		return docDTOList;
	}
	
	/**
	 * Reads the logged-in user from the nested "user" object. All seven fields are required.
	 */
	public static UserAddressBookDTO getLoginUserInfo(JSONObject obj) throws JSONException{
		// Writes the whole response, including email and mobile number, to the debug log.
		Log.d("当前登录人信息", obj.toString());
		UserAddressBookDTO user = new UserAddressBookDTO();
		JSONObject userobj = obj.getJSONObject("user");
		user.setHeadportrait(userobj.getString("headportrait"));
		user.setCnname(userobj.getString("cnname"));
		user.setDeptname(userobj.getString("deptname"));
		user.setPosname(userobj.getString("posname"));
		user.setEmail(userobj.getString("email"));
		user.setEmpuid(userobj.getString("empuid"));
		user.setMobilephone(userobj.getString("mobilephone"));
		return user;
	}
	
	/**
	 * Reads the department's users from the userAddressBook array. Each entry needs the same seven
	 * fields as getLoginUserInfo.
	 */
	public static List<UserAddressBookDTO> getLoginUserDeptInfo(JSONObject obj) throws JSONException{
		Log.d("获取当前登录人所属部门所有员工信息", obj.toString());
		List<UserAddressBookDTO> userList = new ArrayList<UserAddressBookDTO>();
		JSONArray userArray = obj.getJSONArray("userAddressBook");
		for(int i=0;userArray != null && i<userArray.length();i++){
			JSONObject userobj = userArray.getJSONObject(i);
			UserAddressBookDTO user = new UserAddressBookDTO();
			user.setHeadportrait(userobj.getString("headportrait"));
			user.setCnname(userobj.getString("cnname"));
			user.setDeptname(userobj.getString("deptname"));
			user.setPosname(userobj.getString("posname"));
			user.setEmail(userobj.getString("email"));
			user.setEmpuid(userobj.getString("empuid"));
			user.setMobilephone(userobj.getString("mobilephone"));
			userList.add(user);
		}
		return userList;
	}
	
	/**
	 * Every menu entry must carry all seven keys, including isshow. Only entries whose isshow is
	 * exactly "Y" are returned.
	 */
	public static List<MainMenu> getMainMenuList(JSONObject obj) throws JSONException{
		List<MainMenu> mainMenuList = new ArrayList<MainMenu>();
		JSONArray menuArray = obj.getJSONArray("menudata");
		for(int i=0;menuArray != null && i<menuArray.length();i++){
			JSONObject tempobj = menuArray.getJSONObject(i);
			MainMenu menu = new MainMenu();
			menu.setMenuid(tempobj.getString("menuid"));
			menu.setMenuname(tempobj.getString("menuname"));
			menu.setIswebview(tempobj.getString("iswebview"));
			menu.setIconurl(tempobj.getString("iconurl"));
			menu.setWebviewurl(tempobj.getString("webviewurl"));
			menu.setMenuKey(tempobj.getString("menukey"));
			// A menu with isshow "N" still has setIsshow called but is never added. A menu with an
			// empty isshow is skipped before the setter. In both cases the returned list can be
			// shorter than menudata.
			if(!"".equals(tempobj.getString("isshow")) && tempobj.getString("isshow") != null){
				menu.setIsshow(tempobj.getString("isshow"));
				// only menus flagged "Y" are shown
				if(tempobj.getString("isshow").equals("Y")){
					mainMenuList.add(menu);
				}
			}
		}
		return mainMenuList;
	}
	
	/**
	 * Parses the "submit" string as JSON like getProcessCredit does. Every group's data array is
	 * flattened into one user list, so users from several groups come out in group order and
	 * duplicates are kept.
	 */
	public static List<CreditChooseUser> getChooseUserList(JSONObject obj) throws JSONException{
		List<CreditChooseUser> chooseUserList = new ArrayList<CreditChooseUser>();
		JSONObject jobj = new JSONObject(obj.getString("submit"));
    	JSONArray datasArray = jobj.getJSONArray("datas");
    	for(int i=0;datasArray!= null && i<datasArray.length();i++){
    		JSONArray dataArray = datasArray.getJSONObject(i).getJSONArray("data");
    		for(int j=0;dataArray!= null && j<dataArray.length();j++){
    			// Each user entry must have cnname, deptname, enname and empuid.
    			JSONObject userObj = dataArray.getJSONObject(j);
    			CreditChooseUser user = new CreditChooseUser();
    			user.setCnName(userObj.getString("cnname"));
    			user.setDeptName(userObj.getString("deptname"));
    			user.seteName(userObj.getString("enname"));
    			user.seteMpuid(userObj.getString("empuid"));
    			chooseUserList.add(user);
    		}
    	}
		return chooseUserList;
	}
	
	/**
	 * Reads the "user" array of a user-picker response. The array and all five fields of each
	 * entry are required. The full response is logged before parsing.
	 */
	public static List<UserDTO> getUserList(JSONObject obj) throws JSONException{
		List<UserDTO> userList = new ArrayList<UserDTO>();
		Log.d("选人返回", obj.toString());
		JSONArray userArray = obj.getJSONArray("user");
		for(int i=0;i<userArray.length();i++){
			UserDTO user = new UserDTO();
			JSONObject temp = userArray.getJSONObject(i);			
			user.setCnname(temp.getString("cnname"));
			user.setDisplayName(temp.getString("displayname"));
			user.setEmpuid(temp.getString("empuid"));
			user.setEnname(temp.getString("enname"));
			user.setOrgname(temp.getString("orgname"));			
			userList.add(user);
		}		
		return userList;
	}
}
