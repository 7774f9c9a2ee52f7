/*
 * Static entry point that forwards usage reports to a service looked up by the name
 * "WsSoftUseInfoUploadService". The lookup happens once, when the class is initialised. Recording
 * goes through the two add overloads, which the helper methods reach by turning their arguments
 * into a single string value. Sending goes through the upload variants. Every forwarding method
 * checks the service for null first, so when the lookup found nothing, each call quietly does
 * nothing.
 */
package com.tencent.transfer.sdk.access;

import android.content.Context;

import com.tencent.transfer.services.upload.SoftUseInfoUploadService;
import com.tencent.wscl.wsframework.access.WsServiceContext;

public class SoftUseInfoUploadLogic {

	private static final String     TAG                      = "SoftUseInfoUploadLogic";

    public static final int DEFAULT_PRE_ERROR_CODE = 444;
    
    public static final int DEFAULT_ERROR_CODE = 0;

    public static final int FAIL = 0;
    
    public static final int SUCC = 1;
    
    public static final int CANCEL = 2;
    
    public static final String DEFAULT_EXCEPTION = "none";

    private static final int SCENE_CONTACT_IMPORT_END = 90086;

    /** No scene number for this report is given anywhere in the program; this one is ours. */
    private static final int SCENE_ROM_CANT_INSTALL_APK = 90048;

	/**
	 * Assigned only in this static initialiser, so if the service is not registered when the class
	 * loads, the field stays null for the process and every method here becomes a no-op.
	 */
	private static SoftUseInfoUploadService softUseInfoUploadService = (SoftUseInfoUploadService) WsServiceContext.getService("WsSoftUseInfoUploadService");

    public static void add(int scene){
        if(softUseInfoUploadService != null) 
            softUseInfoUploadService.add(scene);
    }

    public static void add(int scene, String proCode){
        if(softUseInfoUploadService != null) 
            softUseInfoUploadService.add(scene, proCode);
    }

    /** The scene is kept with the int result as its value. */
    public static void addOnlyFeatureWithSuccValue(int scene, int value){
        // The int becomes its decimal text, so a value of 3 is stored as the string "3".
        add(scene, String.valueOf(value));
    }

    /** A contact import's counts, kept as "type,total,add,update,repeat" under its import-end scene. */
    public static void addContactDetail(UTransferDataType type, int total, int add, int update, int repeat){
        // Plain concatenation joins the counts with commas; for example, total 10, add 7, update 2
        // and repeat 1 give "<type>,10,7,2,1", where the type part is its toString form.
        add(SCENE_CONTACT_IMPORT_END, type + "," + total + "," + add + "," + update + "," + repeat);
    }

    /** A phone whose system refused to install a received package, kept as "model,display". */
    public static void uploadRomCantInstallApk(String model, String display){
        // Concatenation turns a null model or display into the text "null" rather than failing.
        add(SCENE_ROM_CANT_INSTALL_APK, model + "," + display);
    }

    public static void upload(boolean isImediately){
        if(softUseInfoUploadService != null) 
            softUseInfoUploadService.upload(isImediately);
    }

    public static void uploadAfterAppExit(Context context){
        new StringBuilder().append("uploadAfterAppExit() context = ").append(context);
        if(softUseInfoUploadService != null)
            softUseInfoUploadService.upload(SUCC, 0, context);
    }
    
    public static void uploadAfterAlarm(Context context){
        new StringBuilder().append("uploadAfterAlarm() context = ").append(context);
        if(softUseInfoUploadService != null)
            softUseInfoUploadService.upload(FAIL, CANCEL, context);
    }

    public static void uploadLastVersion(){
        if(softUseInfoUploadService != null)
            softUseInfoUploadService.uploadLastVersion();
    }

}
