/*
 * A mutable bean holding two named points balances alongside the result code, description, credit
 * type, points name and points value of a points response, all as strings stored and returned
 * without checks.
 */
package com.norsalia.flb.client.activity.mainpage.bbs.model;

public class BBSPointsModel {

	private String happyPoints;
	private String shoppingPoints;

	/**
	 * These five fields are independent of the two balances above; a caller may fill only one
	 * group, leaving the other null.
	 */
	private String resultcode;
	private String resultdesc;
	private String credittype;
	private String pointsname;
	private String points;

	public String getHappyPoints() {
		return happyPoints;
	}

	public void setHappyPoints(String happyPoints) {
		this.happyPoints = happyPoints;
	}

	public String getShoppingPoints() {
		return shoppingPoints;
	}

	public void setShoppingPoints(String shoppingPoints) {
		this.shoppingPoints = shoppingPoints;
	}

	public String getPointsname() {
		return pointsname;
	}

	public void setPointsname(String pointsname) {
		this.pointsname = pointsname;
	}

	public String getResultcode() {
		return resultcode;
	}

	public void setResultcode(String resultcode) {
		this.resultcode = resultcode;
	}

	public String getResultdesc() {
		return resultdesc;
	}

	public void setResultdesc(String resultdesc) {
		this.resultdesc = resultdesc;
	}

	public String getCredittype() {
		return credittype;
	}

	public void setCredittype(String credittype) {
		this.credittype = credittype;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

}
