package com.DorteVel.CoastersShooter.resources;

public final class R {
  private R() {}

  public static final class drawable {
    public static final int notify_icon_big = 0x7f060098;
    public static final int notify_icon_small = 0x7f060099;

    private drawable() {}
  }

  public static final class string {
    public static final int default_web_client_id = 0x7f0c004a;
    public static final int firebase_database_url = 0x7f0c005e;
    public static final int gcm_defaultSenderId = 0x7f0c0060;
    public static final int google_api_key = 0x7f0c0061;
    public static final int google_app_id = 0x7f0c0062;
    public static final int google_crash_reporting_api_key = 0x7f0c0063;
    public static final int google_storage_bucket = 0x7f0c0064;
    public static final int project_id = 0x7f0c006b;

    private string() {}
  }
}
