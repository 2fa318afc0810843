/*
 * Describes an available upgrade in a mutable bean: download location, version text and number, a
 * list of change notes, and flags for whether the update is forced and whether the version is
 * already the latest.
 */
package com.ixradex.model.systems;

import java.util.List;

public class SoftUpgradeViewModel {
   private String downloadUrl;
   public String getDownloadUrl(){
        return downloadUrl;
   }
   public void setDownloadUrl(String downloadUrl){
        this.downloadUrl=downloadUrl;
   }
   /**
    * The accessors are named getIsForceUpdate and setIsForceUpdate, so JavaBeans introspection
    * sees a property called isForceUpdate, not forceUpdate.
    */
   private boolean isForceUpdate;
   public boolean getIsForceUpdate(){
        return isForceUpdate;
   }
   public void setIsForceUpdate(boolean isForceUpdate){
        this.isForceUpdate=isForceUpdate;
   }
   
   private List<String> softUpgradeContents;
   public List<String> getSoftUpgradeContents(){
        return softUpgradeContents;
   }
   /**
    * Stores the given list reference without copying it.
    */
   public void setSoftUpgradeContents(List<String> softUpgradeContents){
        this.softUpgradeContents=softUpgradeContents;
   }
   private String version;
   public String getVersion(){
        return version;
   }
   public void setVersion(String version){
        this.version=version;
   }
   /**
    * Set separately from version, and nothing keeps the string and the number in step.
    */
   private int versionNum;
   public int getVersionNum(){
        return versionNum;
   }
   public void setVersionNum(int versionNum){
        this.versionNum=versionNum;
   }
   private boolean isLatest;
   
   public boolean getIsLatest(){
        return isLatest;
   }
   
   public void setIsLatest(boolean isLatest){
        this.isLatest=isLatest;
   }
   
}
