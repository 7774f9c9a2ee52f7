/*
 * Used by every calendar and reminder dao constructor to swap its default table uri for one that
 * answers queries. The provider scan takes the first match in the order getInstalledPackages
 * returns packages. Only the uri's last path segment carries over to the new authority.
 */
package com.tencent.transfer.services.dataprovider.dao.calendar;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import java.util.List;

/**
 * Resolves a calendar uri. When the given uri cannot be queried, looks for an
 * installed provider guarded by the calendar permission and builds the uri
 * from its authority.
 */
public final class CalendarUriResolver {

    private Context context;
    private ContentResolver resolver = null;
    
    private final String permissionRead = "android.permission.READ_CALENDAR";
    
    public CalendarUriResolver(Context context, ContentResolver resolver) {
        this.context = context;
        this.resolver = resolver;
    }
    
    /**
     * Returns a queryable uri for the given one, or null if none is found.
     */
    public final  Uri resolveCalendarUri(Uri uri) {
        // A null projection asks for all columns; only whether a cursor comes back matters, since
        // ContentResolver.query returns null when no provider answers the uri.
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if(cursor == null) {
            String typeUri = null;
            List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
            if (packages != null) {
                for (PackageInfo packageInfo : packages) {
                    ProviderInfo[] pi = packageInfo.providers;
                    if (pi != null) {
                        boolean bHasCalendar = false;
                        // The inner break stops at the first matching provider in a package, and
                        // bHasCalendar then ends the package loop, so the first match found wins.
                        for (ProviderInfo provider : pi) {
                            if(permissionRead.equals(provider.readPermission)){
                                bHasCalendar = true;
                                typeUri = provider.authority;
                                break;
                            } else if(permissionRead.equals(provider.writePermission)){
                                bHasCalendar = true;
                                typeUri = provider.authority;
                                break;
                            }
                        }
                            
                        if (bHasCalendar) 
                            break;
                    }
                }
            }
            
            if(typeUri != null) {
                return Uri.parse("content://" + typeUri + "/" + uri.toString().substring(uri.toString().lastIndexOf("/") + 1));
            } else {
                return null;
            }
        } else {
            // This cursor only probes the uri; the caller queries the returned uri again.
            cursor.close();
            return uri;
        }
    }
}
