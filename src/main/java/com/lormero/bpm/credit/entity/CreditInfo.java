/*
 * Holds one client's credit record as a serializable bean of forty String fields, two of which are
 * a code and message pair. Every value, including day counts, dates and amounts, is kept as text
 * with no parsing or checking. Callers fill it through one of the two all-argument constructors,
 * or through setters after the no-argument constructor, and then read it back through the getters.
 * No method depends on another having run first. The only logic is toString, which joins six of
 * the fields.
 */
package com.lormero.bpm.credit.entity;

import java.io.Serializable;

public class CreditInfo implements Serializable
{
	/**
	 * code and message sit apart from the credit data: only the longer constructor and their own
	 * setters fill them, so objects built with the 38-argument constructor carry null here.
	 */
	private String code;
	private String message;
	/**
	 * Fields from here down are declared in the same order that both all-argument constructors
	 * take them, which makes a misplaced assignment easier to spot.
	 */
	private String sscClientCtlId;
	/**
	 * Day counts such as this one are Strings, so any arithmetic on them needs parsing by the
	 * caller, and an empty or non-numeric value is stored without complaint.
	 */
	private String limitDays;
	private String clientPartyId;
	private String accOrgId;
	private String invUser;
	private String cycleDays;
	private String curCycleDays;
	private String creditOver;
	/**
	 * Dates are held as text in whatever format the source supplies; nothing here parses or
	 * compares them.
	 */
	private String overStartDate;
	private String overStopDate;
	/**
	 * Balances and sales totals are text too; no rounding, scale or currency is applied.
	 */
	private String yfBalance;
	private String totalSales;
	private String monthRtl;
	private String unBook;
	private String yearRtl;
	private String totalGathering;
	private String ytdSales;
	private String arBalance;
	private String ts;
	private String jydtts;
	private String ddts;
	private String tswje;
	private String sdje;
	private String ye;
	private String tsEnd;
	private String kyje;
	private String creditLevel;
	private String clientStyle;
	private String sjye;
	private String clientName;
	private String clientOpcode;
	private String checkedLimits;
	private String attr4;
	/**
	 * param1 to param5 are stored and returned unchanged; no method here gives them any meaning.
	 */
	private String param1;
	private String param2;
	private String param3;
	private String param4;
	private String param5;

	public String getCode() {
		return code;
	}

	/**
	 * setCode and setMessage are the only way to fill these two fields on an object built with the
	 * 38-argument constructor.
	 */
	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Leaves all forty fields null, so only the properties later passed to setters hold values.
	 */
	public CreditInfo() {
	}

	/**
	 * Fills every field except code and message, which stay null. All 38 parameters are Strings,
	 * so two arguments swapped by position still compile and land in the wrong fields; for
	 * example, passing clientName where clientOpcode is expected goes unnoticed.
	 */
	public CreditInfo(String sscClientCtlId, String limitDays,
			String clientPartyId, String accOrgId, String invUser,
			String cycleDays, String curCycleDays, String creditOver,
			String overStartDate, String overStopDate, String yfBalance,
			String totalSales, String monthRtl, String unBook,
			String yearRtl, String totalGathering, String ytdSales ,String arBalance,
			String ts, String jydtts , String ddts , String tswje , String sdje , 
			String ye , String tsEnd , String kyje , String creditLevel , String clientStyle , 
			String sjye , String clientName , String clientOpcode , String checkedLimits , String attr4 , 
			String param1 , String param2 ,String param3 , String param4 , String param5	) {
		super();
		this.sscClientCtlId = sscClientCtlId;
		this.limitDays = limitDays;
		this.clientPartyId = clientPartyId;
		this.accOrgId = accOrgId;
		this.invUser = invUser;
		this.cycleDays = cycleDays;
		this.curCycleDays = curCycleDays;
		this.creditOver = creditOver;
		this.overStartDate = overStartDate;
		this.overStopDate = overStopDate;
		this.yfBalance = yfBalance;
		this.totalSales = totalSales;
		this.monthRtl = monthRtl;
		this.unBook = unBook;
		this.yearRtl = yearRtl;
		this.totalGathering = totalGathering;
		this.ytdSales = ytdSales;
		this.arBalance = arBalance;
		this.ts = ts;
		this.jydtts = jydtts;
		this.ddts = ddts;
		this.tswje = tswje;
		this.sdje = sdje ;
		this.ye = ye;
		this.tsEnd = tsEnd ;
		this.kyje = kyje ;
		this.creditLevel = creditLevel ;
		this.clientStyle = clientStyle ;
		this.sjye = sjye ;
		this.clientName = clientName ;
		this.clientOpcode = clientOpcode ;
		this.checkedLimits = checkedLimits ;
		this.attr4 = attr4 ;
		this.param1 = param1 ;
		this.param2 = param2 ;
		this.param3 = param3 ;
		this.param4 = param4 ;
		this.param5 = param5 ;
	}

	/**
	 * Works like the 38-argument constructor but first takes code and message, so it sets all
	 * forty fields. After message, its parameter order matches the other constructor's order
	 * exactly.
	 */
	public CreditInfo(String code, String message, String sscClientCtlId,
			String limitDays, String clientPartyId, String accOrgId,
			String invUser, String cycleDays, String curCycleDays,
			String creditOver, String overStartDate, String overStopDate,
			String yfBalance, String totalSales, String monthRtl,
			String unBook, String yearRtl, String totalGathering,
			String ytdSales, String arBalance, String ts, String jydtts,
			String ddts, String tswje, String sdje, String ye, String tsEnd,
			String kyje, String creditLevel, String clientStyle, String sjye,
			String clientName, String clientOpcode, String checkedLimits,
			String attr4 ,
			String param1,
			String param2, String param3, String param4, String param5) {
		super();
		this.code = code;
		this.message = message;
		this.sscClientCtlId = sscClientCtlId;
		this.limitDays = limitDays;
		this.clientPartyId = clientPartyId;
		this.accOrgId = accOrgId;
		this.invUser = invUser;
		this.cycleDays = cycleDays;
		this.curCycleDays = curCycleDays;
		this.creditOver = creditOver;
		this.overStartDate = overStartDate;
		this.overStopDate = overStopDate;
		this.yfBalance = yfBalance;
		this.totalSales = totalSales;
		this.monthRtl = monthRtl;
		this.unBook = unBook;
		this.yearRtl = yearRtl;
		this.totalGathering = totalGathering;
		this.ytdSales = ytdSales;
		this.arBalance = arBalance;
		this.ts = ts;
		this.jydtts = jydtts;
		this.ddts = ddts;
		this.tswje = tswje;
		this.sdje = sdje;
		this.ye = ye;
		this.tsEnd = tsEnd;
		this.kyje = kyje;
		this.creditLevel = creditLevel;
		this.clientStyle = clientStyle;
		this.sjye = sjye;
		this.clientName = clientName;
		this.clientOpcode = clientOpcode;
		this.checkedLimits = checkedLimits;
		this.attr4 = attr4;
		this.param1 = param1;
		this.param2 = param2;
		this.param3 = param3;
		this.param4 = param4;
		this.param5 = param5;
	}

	/**
	 * Each getter from here returns its field as stored, and each setter overwrites it without
	 * checks, so null and empty values pass straight through.
	 */
	public String getSscClientCtlId() {
		return sscClientCtlId;
	}

	public void setSscClientCtlId(String sscClientCtlId) {
		this.sscClientCtlId = sscClientCtlId;
	}

	public String getLimitDays() {
		return limitDays;
	}

	public void setLimitDays(String limitDays) {
		this.limitDays = limitDays;
	}

	public String getClientPartyId() {
		return clientPartyId;
	}

	public void setClientPartyId(String clientPartyId) {
		this.clientPartyId = clientPartyId;
	}

	public String getAccOrgId() {
		return accOrgId;
	}

	public void setAccOrgId(String accOrgId) {
		this.accOrgId = accOrgId;
	}

	public String getInvUser() {
		return invUser;
	}

	public void setInvUser(String invUser) {
		this.invUser = invUser;
	}

	public String getCycleDays() {
		return cycleDays;
	}

	public void setCycleDays(String cycleDays) {
		this.cycleDays = cycleDays;
	}

	public String getCurCycleDays() {
		return curCycleDays;
	}

	public void setCurCycleDays(String curCycleDays) {
		this.curCycleDays = curCycleDays;
	}

	public String getCreditOver() {
		return creditOver;
	}

	public void setCreditOver(String creditOver) {
		this.creditOver = creditOver;
	}

	public String getOverStartDate() {
		return overStartDate;
	}

	public void setOverStartDate(String overStartDate) {
		this.overStartDate = overStartDate;
	}

	public String getOverStopDate() {
		return overStopDate;
	}

	public void setOverStopDate(String overStopDate) {
		this.overStopDate = overStopDate;
	}

	public String getYfBalance() {
		return yfBalance;
	}

	public void setYfBalance(String yfBalance) {
		this.yfBalance = yfBalance;
	}

	public String getTotalSales() {
		return totalSales;
	}

	public void setTotalSales(String totalSales) {
		this.totalSales = totalSales;
	}

	public String getMonthRtl() {
		return monthRtl;
	}

	public void setMonthRtl(String monthRtl) {
		this.monthRtl = monthRtl;
	}

	public String getUnBook() {
		return unBook;
	}

	public void setUnBook(String unBook) {
		this.unBook = unBook;
	}

	public String getYearRtl() {
		return yearRtl;
	}

	public void setYearRtl(String yearRtl) {
		this.yearRtl = yearRtl;
	}

	public String getTotalGathering() {
		return totalGathering;
	}

	public void setTotalGathering(String totalGathering) {
		this.totalGathering = totalGathering;
	}

	public String getYtdSales() {
		return ytdSales;
	}

	public void setYtdSales(String ytdSales) {
		this.ytdSales = ytdSales;
	}

	public String getArBalance() {
		return arBalance;
	}

	public void setArBalance(String arBalance) {
		this.arBalance = arBalance;
	}

	public String getTs() {
		return ts;
	}

	public void setTs(String ts) {
		this.ts = ts;
	}

	public String getJydtts() {
		return jydtts;
	}

	public void setJydtts(String jydtts) {
		this.jydtts = jydtts;
	}

	public String getDdts() {
		return ddts;
	}

	public void setDdts(String ddts) {
		this.ddts = ddts;
	}

	public String getTswje() {
		return tswje;
	}

	public void setTswje(String tswje) {
		this.tswje = tswje;
	}

	public String getSdje() {
		return sdje;
	}

	public void setSdje(String sdje) {
		this.sdje = sdje;
	}

	public String getYe() {
		return ye;
	}

	public void setYe(String ye) {
		this.ye = ye;
	}

	public String getTsEnd() {
		return tsEnd;
	}

	public void setTsEnd(String tsEnd) {
		this.tsEnd = tsEnd;
	}

	public String getKyje() {
		return kyje;
	}

	public void setKyje(String kyje) {
		this.kyje = kyje;
	}

	public String getCreditLevel() {
		return creditLevel;
	}

	public void setCreditLevel(String creditLevel) {
		this.creditLevel = creditLevel;
	}

	public String getClientStyle() {
		return clientStyle;
	}

	public void setClientStyle(String clientStyle) {
		this.clientStyle = clientStyle;
	}

	public String getSjye() {
		return sjye;
	}

	public void setSjye(String sjye) {
		this.sjye = sjye;
	}

	public String getClientName() {
		return clientName;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public String getClientOpcode() {
		return clientOpcode;
	}

	public void setClientOpcode(String clientOpcode) {
		this.clientOpcode = clientOpcode;
	}

	public String getCheckedLimits() {
		return checkedLimits;
	}

	public void setCheckedLimits(String checkedLimits) {
		this.checkedLimits = checkedLimits;
	}

	public String getAttr4() {
		return attr4;
	}

	public void setAttr4(String attr4) {
		this.attr4 = attr4;
	}

	public String getParam1() {
		return param1;
	}

	public void setParam1(String param1) {
		this.param1 = param1;
	}

	public String getParam2() {
		return param2;
	}

	public void setParam2(String param2) {
		this.param2 = param2;
	}

	public String getParam3() {
		return param3;
	}

	public void setParam3(String param3) {
		this.param3 = param3;
	}

	public String getParam4() {
		return param4;
	}

	public void setParam4(String param4) {
		this.param4 = param4;
	}

	public String getParam5() {
		return param5;
	}

	public void setParam5(String param5) {
		this.param5 = param5;
	}

	/**
	 * Joins accOrgId, arBalance, attr4, clientPartyId, invUser and clientOpcode with no separator,
	 * and string concatenation turns a null field into the text null. For example, accOrgId "A1",
	 * arBalance "50" and the rest null give "A150nullnullnullnull", and the boundary between
	 * values cannot be recovered. The other 34 fields do not appear.
	 */
	@Override
	public String toString() {
		return accOrgId+ arBalance+attr4+ clientPartyId+invUser+ clientOpcode ;
	}

}
