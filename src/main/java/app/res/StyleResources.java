/*
 * Groups named int constants for notification text appearances and widget styles. Callers read
 * them by name through this final class, which holds nothing else and whose values are fixed at
 * compile time.
 */
package app.res;

public final class StyleResources
{
    public static final int TextAppearance_Compat_Notification = 2131820846;
    public static final int TextAppearance_Compat_Notification_Info = 2131820847;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131820849;
    public static final int TextAppearance_Compat_Notification_Time = 2131820852;
    public static final int TextAppearance_Compat_Notification_Title = 2131820854;
    public static final int Widget_Compat_NotificationActionContainer = 2131821027;
    public static final int Widget_Compat_NotificationActionText = 2131821028;
    public static final int Widget_Support_CoordinatorLayout = 2131821075;
}
