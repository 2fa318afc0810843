/*
 * Builds the Baidu map request settings for the running app: the terminal source from Const
 * selects a per-app key and mcode, and the output format is json for each of the four Android
 * sources handled.
 */
package com.ixradex.util;

import com.ixradex.Const;
import com.ixradex.component.baidumap.BaiduMapModel;
import com.ixradex.model.enums.TerminalSource;

public class BaiduUtil {

	public static BaiduMapModel getBaiduMapModel()
	{
		TerminalSource ts = Const.getAPP();
		BaiduMapModel bm = new BaiduMapModel();

		// Every branch sets the same three fields; only the key and the package name after the
		// semicolon in mcode differ between apps.
		if(ts==TerminalSource.Android_CarOwner)
		{
			bm.setAk("YOUR_BAIDU_AK_CAROWNER");
			bm.setOutput("json");
			bm.setMcode("68:57:88:B7:30:CF:C5:34:70:A2:A3:D6:EC:7C:A5:73:BA:AF:42:AB;com.ixradex.exiucarowner");
		}
		else if (ts==TerminalSource.Android_DataCollect)
		{
			bm.setAk("YOUR_BAIDU_AK_COLLECTION");
			bm.setOutput("json");
			bm.setMcode("68:57:88:B7:30:CF:C5:34:70:A2:A3:D6:EC:7C:A5:73:BA:AF:42:AB;com.ixradex.collection");
		}
		else if (ts==TerminalSource.Android_AcrStore)
		{
			bm.setAk("YOUR_BAIDU_AK_ACCESSORY");
			bm.setOutput("json");
			bm.setMcode("68:57:88:B7:30:CF:C5:34:70:A2:A3:D6:EC:7C:A5:73:BA:AF:42:AB;com.ixradex.accessory");
		}
		else if (ts==TerminalSource.Android_Store)
		{
			bm.setAk("YOUR_BAIDU_AK_MERCHANT");
			bm.setOutput("json");
			bm.setMcode("68:57:88:B7:30:CF:C5:34:70:A2:A3:D6:EC:7C:A5:73:BA:AF:42:AB;com.ixradex.merchant");
		}
  		// For any other terminal source, including null, the model is returned with none of these
  		// fields set.
  		return bm;
	}
	

}
