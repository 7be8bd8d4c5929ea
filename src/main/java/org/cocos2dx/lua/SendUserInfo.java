/*
 * Handles a role-info request by parsing a JSON string and reporting it to the WuYou SDK on the
 * activity's UI thread. The JSON must carry role_name, zone_id, role_id and role_level, with the
 * id and level as decimal integer text. The shared static AppActivity.ingame flag gates a one-time
 * in-game report, and each call then sends a level-up report. The handler returns an empty string
 * at once, before the UI-thread work has run.
 */
package org.cocos2dx.lua;

import android.util.Log;

import com.evmelor.callback.WuYou_HttpDataCallBack;
import com.evmelor.core.WuYou_SDKInstace;

import org.json.JSONException;
import org.json.JSONObject;

class SendUserInfo implements IHandler{

    @Override
    public String handle(AppInterface app,final String fun,final String arg, String callbackName) throws Exception {

        Log.e("amz","SendUserInfo");
        // The work is posted to the UI thread, so JSON and number errors are caught and printed
        // there rather than thrown to the caller.
        app._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject json_obj;
                try {
                    json_obj = new JSONObject(arg);
                    Log.e("json_obj_SendUserInfo==",json_obj.toString());

                    String role_name = json_obj.getString("role_name");
                    String zone_id  = json_obj.getString("zone_id");
                    String role_id = json_obj.getString("role_id");
                    // A non-numeric or out-of-int-range role_id, such as "abc", throws
                    // NumberFormatException, which skips both SDK reports.
                    final int roleId = Integer.parseInt(role_id);
                    String role_level = json_obj.getString("role_level");
                    final  int roleLevel = Integer.parseInt(role_level);
                    // report entering the game only once
                    if(AppActivity.ingame)
                    {
                        // The flag is cleared before the call, so later calls skip this report
                        // even if it fails.
                        AppActivity.ingame = false;
                        WuYou_SDKInstace.WuYou_InGame(zone_id,null,roleId,role_name, new WuYou_HttpDataCallBack() {
                            @Override
                            public void HttpFail(int errCode) {

                            }

                            @Override
                            public void HttpSuccess(String code) {
                            }
                        });
                    }

                    WuYou_SDKInstace.WuYou_MemberLevelUp(
                            zone_id,
                            role_name,
                            roleLevel,
                            new WuYou_HttpDataCallBack() {
                                @Override
                                public void HttpSuccess(String code) {
                                    System.out.println("User UpLevel Code:" + code);
                                }

                                @Override
                                public void HttpFail(int ErrCode) {
                                    System.out.println("User UpLevel Fail!");
                                }

                            });
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });

        // This returns before the posted Runnable runs, so the result carries no outcome.
        return "";
    }

}
