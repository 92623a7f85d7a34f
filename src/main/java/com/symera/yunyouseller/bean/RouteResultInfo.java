/*
 * Serializable holder for a route query result: two untyped values, path and result, plus message,
 * distance, strategy, duration and walking distance kept as strings. Each field has a plain getter
 * and setter with no checks or conversion.
 */
package com.symera.yunyouseller.bean;

import java.io.Serializable;

public class RouteResultInfo implements Serializable{
	private Object path;
	private Object result;
	private String msg;
	private String distance;
	/**
	 * Capitalized field, but its accessors are named getStrategy and setStrategy.
	 */
	private String Strategy;
	private String duration;
	private String walkDistance;
	
	public RouteResultInfo() {
		super();
	}
	/**
	 * Sets only the five string fields; path and result stay null until their setters are called.
	 */
	public RouteResultInfo(String msg, String distance, String strategy,
			String duration, String walkDistance) {
		super();
		this.msg = msg;
		this.distance = distance;
		Strategy = strategy;
		this.duration = duration;
		this.walkDistance = walkDistance;
	}
	public Object getPath() {
		return path;
	}
	public void setPath(Object path) {
		this.path = path;
	}
	public Object getResult() {
		return result;
	}
	public void setResult(Object result) {
		this.result = result;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getStrategy() {
		return Strategy;
	}
	public void setStrategy(String strategy) {
		Strategy = strategy;
	}
	public String getDuration() {
		return duration;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public String getWalkDistance() {
		return walkDistance;
	}
	public void setWalkDistance(String walkDistance) {
		this.walkDistance = walkDistance;
	}
	
	
}
