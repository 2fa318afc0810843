/*
 * Carries one message record in a mutable bean: its id, text, message type, sender details,
 * receiver role, a read flag, a creation date, attached pictures and optional order details. The
 * fields are independent and set one by one, and nothing here checks them or links them.
 */
package com.ixradex.model.systemmsg;

import com.ixradex.model.base.PicStorage;

import java.util.List;

public class SystemMsgViewModel {
	private int id;
    
    public int getId(){
    	return id;
    }
    public void setId(int value){
    	this.id=value;
    }
    private String content;
    
    public String getContent(){
    	return content;
    }
    public void setContent(String value){
    	this.content=value;
    }
    
    /**
     * Kept as a String while the record's own id is an int, so it is not limited to numeric keys.
     */
    private String relationId;
    
    public String getRelationId(){
    	return relationId;
    }
    public void setRelationId(String relationId){
    	this.relationId=relationId;
    }
    
    private List<PicStorage> imgUrl;
    
    public List<PicStorage> getImgUrl(){
    	return imgUrl;
    }
    /**
     * Keeps the given list reference without copying it, so changes to that list are visible
     * through getImgUrl.
     */
    public void setImgUrl(List<PicStorage> value){
    	this.imgUrl=value;
    }
    private String msgType;
    
    public String getMsgType(){
    	return msgType;
    }
    public void setMsgType(String value){
    	this.msgType=value;
    }
    
    /**
     * Stored as text with no parsing, so the value comes back in whatever format it was passed in.
     */
    private String createDate;
    public String getCreateDate(){
    	return createDate;
    }
    
    public void setCreateDate(String createDate){
    	this.createDate=createDate;
    }
    
    /**
     * A boxed Double, so a message without order details can leave it null, and getOrderAmount
     * then returns null.
     */
    private Double orderAmount;
    
    public Double getOrderAmount(){
    	return orderAmount;
    }
    public void setOrderAmount(Double value){
    	this.orderAmount=value;
    }
    private String orderProductName;
    
    public String getOrderProductName(){
    	return orderProductName;
    }
    public void setOrderProductName(String value){
    	this.orderProductName=value;
    }
    /**
     * A primitive boolean that reads false until setReaded(true) is called.
     */
    private boolean readed;
    
    public boolean getReaded(){
    	return readed;
    }
    public void setReaded(boolean value){
    	this.readed=value;
    }
    private String receiverRole;
    
    public String getReceiverRole(){
    	return receiverRole;
    }
    public void setReceiverRole(String value){
    	this.receiverRole=value;
    }
    private String senderName;
    
    public String getSenderName(){
    	return senderName;
    }
    public void setSenderName(String value){
    	this.senderName=value;
    }
    private String senderPhone;
    
    public String getSenderPhone(){
    	return senderPhone;
    }
    public void setSenderPhone(String value){
    	this.senderPhone=value;
    }
    private int userId;
    
    public int getUserId(){
    	return userId;
    }
    public void setUserId(int value){
    	this.userId=value;
    }
}
