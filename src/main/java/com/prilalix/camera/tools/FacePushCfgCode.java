/*
 * Returns request strings that read and write the enable flags of face detection and humanoid
 * detection in VideoAnalyseRuleV2[0]. Unlike the manager classes here, it only builds the strings
 * and leaves sending to the caller.
 */
package com.prilalix.camera.tools;

public class FacePushCfgCode {

    public static String getFacePushCfgCode(){
        return "{\"id\":202,\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"VideoAnalyseRuleV2[0].FaceDetection[0].Enable\"}}";
    }

    public static String setSetFacePushCfg(boolean enable){
        // The line breaks and indentation are whitespace inside the JSON and do not change the
        // request.
        String stringMSG = "{\n" +
                "    \"id\":212,\n" +
                "    \"method\":\"configManager.setConfig\",\n" +
                "    \"params\":{\n" +
                "        \"name\":\"VideoAnalyseRuleV2[0].FaceDetection[0].Enable\",\n" +
                "        \"table\":"+ enable +"\n" +
                "    }\n" +
                "}";
        return stringMSG;
    }

    public static String getHumanoiPushCfgCode(){
        return "{\"id\":2002,\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"VideoAnalyseRuleV2[0].HumanoidDetection[0].Enable\"}}";
    }

    public static String setHumanoidPushCfg(boolean enable){
        // Uses id 212, the same id as the face setter.
        String stringMSG = "{\n" +
                "    \"id\":212,\n" +
                "    \"method\":\"configManager.setConfig\",\n" +
                "    \"params\":{\n" +
                "        \"name\":\"VideoAnalyseRuleV2[0].HumanoidDetection[0].Enable\",\n" +
                "        \"table\":"+ enable +"\n" +
                "    }\n" +
                "}";
        return stringMSG;
    }

}
