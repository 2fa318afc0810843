/*
 * Carries two int values, softId and versionNum, each reading 0 unless set.
 */
package com.ixradex.model.systems;

public class GetLastedSoftRequest {
   private int softId;
   public int getSoftId(){
        return softId;
   }
   public void setSoftId(int softId){
        this.softId=softId;
   }
   private int versionNum;
   public int getVersionNum(){
        return versionNum;
   }
   public void setVersionNum(int versionNum){
        this.versionNum=versionNum;
   }
}
