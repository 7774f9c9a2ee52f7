/*
 * Converts calendar values between text tokens and the values the calendar provider stores; all
 * methods are static and expect non-null strings.
 */
package com.tencent.transfer.services.dataprovider.dao.calendar;

public final class CalendarValueConverter {
    
    
    /**
     * Unrecognised statuses map to 0, the same as TENTATIVE; both CANCELLED and CONCELLED give 2.
     */
    public static  int parseAttendeeStatus(String attendee_status) {
        if (attendee_status.equals("TENTATIVE")) {
            return 0;
        }
        else if (attendee_status.equals("CONFIRMED")) {
            return 1;
        }   
        else if (attendee_status.equals("CANCELLED") || attendee_status.equals("CONCELLED")) {
            return 2;
        } else {
            return 0;
        }
    }
    
    public static String parseTimeZoneId(String timezone_id) {
        // Example: TZID=Europe/Paris;X gives Europe/Paris, and TZID=Europe/Paris gives the same; a
        // string without TZID comes back unchanged.
        if(timezone_id.contains("TZID")){
          if(timezone_id.contains(";"))
              return timezone_id.substring(timezone_id.indexOf("=")+1,timezone_id.indexOf(";"));
          else
              return timezone_id.substring(timezone_id.indexOf("=")+1);
        } 
        return timezone_id;
    }
    
    public static String parseMinutes(String minutes) {
        if(minutes.contains("M"))
            return minutes.substring(0, minutes.indexOf("M"));
        else
            return minutes;
    }
    
    /**
     * Inverse of parseMinutes: 15 becomes 15M, which parseMinutes turns back into 15.
     */
    public static String formatMinutes(int minutes) {
        return minutes + "M";
    }
    
    /**
     * Any text outside the four listed, ALERT included, becomes 1, which decodeReminderMethod
     * reads back as ALERT.
     */
    public static String encodeReminderMethod(String method) {
        if(method.equals("NONE"))
            return "0";
        else if(method.equals("EMAIL"))
            return "2";
        else if(method.equals("SMS"))
            return "3";
        else if(method.equals("AUDIO"))
            return "4";
        else
            return "1";
    }
    
    public static String decodeReminderMethod(int method) {
        String strMethod = "AUDIO";
        
        // Values outside 0 to 3, among them the 4 stored for AUDIO, fall through to the AUDIO
        // default.
        switch (method) {
        case 0:
            strMethod = "NONE";
            break;
        case 1:
            strMethod = "ALERT";
            break;
        case 2:
            strMethod = "EMAIL";
            break;
        case 3:
            strMethod = "SMS";
            break;
        default:
            break;
        }
        
        return strMethod;
    }
}
