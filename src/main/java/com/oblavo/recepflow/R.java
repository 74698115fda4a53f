package com.oblavo.recepflow;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black = 2131099682;
        public static int ic_launcher_background = 2131099714;
        public static int purple_200 = 2131099737;
        public static int purple_500 = 2131099738;
        public static int purple_700 = 2131099739;
        public static int teal_200 = 2131099752;
        public static int teal_700 = 2131099753;
        public static int white = 2131099758;

        private color() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_foreground = 2131558401;
        public static int ic_launcher_round = 2131558402;

        private mipmap() {
        }
    }

    public static final class string {
        public static int active_employees_count = 2131623963;
        public static int add_button = 2131623964;
        public static int add_new_employee = 2131623965;
        public static int admin_active_visits = 2131623966;
        public static int admin_dashboard = 2131623967;
        public static int admin_history = 2131623968;
        public static int admin_hosts = 2131623969;
        public static int admin_panel_title = 2131623970;
        public static int admin_settings = 2131623971;
        public static int app_name = 2131623973;
        public static int apply_button = 2131623974;
        public static int back_to_home_button = 2131623975;
        public static int back_to_kiosk = 2131623976;
        public static int cancel_button = 2131623986;
        public static int change_logo = 2131623987;
        public static int check_in_button = 2131623988;
        public static int check_out_button = 2131623989;
        public static int checkout_button = 2131623990;
        public static int checkout_instructions = 2131623991;
        public static int clear_signature = 2131623992;
        public static int close_app_button = 2131623993;
        public static int company_name_label = 2131624014;
        public static int company_origin_label = 2131624015;
        public static int corporate_color_desc = 2131624017;
        public static int corporate_color_title = 2131624018;
        public static int corporate_config_desc = 2131624019;
        public static int corporate_config_title = 2131624020;
        public static int current_occupancy_title = 2131624021;
        public static int custom_color_hint = 2131624022;
        public static int custom_color_title = 2131624023;
        public static int department_label = 2131624027;
        public static int editing_employee = 2131624029;
        public static int enter_admin_pin = 2131624030;
        public static int enter_button = 2131624031;
        public static int entry_time = 2131624032;
        public static int exit_button = 2131624033;
        public static int export_chooser_title = 2131624034;
        public static int export_excel_button = 2131624035;
        public static int export_file_name = 2131624036;
        public static int export_subject = 2131624037;
        public static int finish_visit_title = 2131624050;
        public static int full_name_label = 2131624051;
        public static int general_summary_desc = 2131624052;
        public static int general_summary_title = 2131624053;
        public static int host_management_desc = 2131624057;
        public static int host_management_title = 2131624058;
        public static int host_name_display = 2131624059;
        public static int identity_logo_title = 2131624060;
        public static int incorrect_pin = 2131624062;
        public static int kiosk_shutdown_desc = 2131624064;
        public static int kiosk_shutdown_title = 2131624065;
        public static int kpi_inside = 2131624066;
        public static int kpi_star_host = 2131624067;
        public static int kpi_total_history = 2131624068;
        public static int kpi_visits_today = 2131624069;
        public static int last_name_label = 2131624070;
        public static int license_activated_success = 2131624071;
        public static int license_code_hint = 2131624072;
        public static int license_invalid_error = 2131624073;
        public static int license_premium_desc = 2131624074;
        public static int license_premium_title = 2131624075;
        public static int limit_reached_desc = 2131624076;
        public static int limit_reached_title = 2131624077;
        public static int loading = 2131624078;
        public static int lopd_text = 2131624079;
        public static int name_label = 2131624137;
        public static int no_active_visits = 2131624139;
        public static int no_department = 2131624140;
        public static int not_specified = 2131624142;
        public static int people_already_left = 2131624143;
        public static int people_still_inside = 2131624144;
        public static int pickup_visitor_card = 2131624145;
        public static int pin_access_label = 2131624146;
        public static int registration_completed_title = 2131624149;
        public static int restricted_access_title = 2131624150;
        public static int save_name_button = 2131624151;
        public static int save_new_pin = 2131624152;
        public static int sign_below = 2131624156;
        public static int status_active = 2131624160;
        public static int step_1_personal_data = 2131624162;
        public static int step_2_authorization = 2131624163;
        public static int table_company = 2131624166;
        public static int table_entry = 2131624167;
        public static int table_exit = 2131624168;
        public static int table_host = 2131624169;
        public static int table_visitor = 2131624170;
        public static int toast_checkout_success = 2131624172;
        public static int toast_color_error = 2131624173;
        public static int toast_color_updated = 2131624174;
        public static int toast_custom_color_applied = 2131624175;
        public static int toast_export_error = 2131624176;
        public static int toast_logo_updated = 2131624177;
        public static int toast_name_saved = 2131624178;
        public static int toast_no_data_export = 2131624179;
        public static int toast_pin_saved = 2131624180;
        public static int total_people_building = 2131624183;
        public static int update_button = 2131624184;
        public static int upload_logo = 2131624185;
        public static int validate_button = 2131624193;
        public static int visit_history_desc = 2131624194;
        public static int visit_history_title = 2131624195;
        public static int visit_registration_desc = 2131624196;
        public static int visit_registration_title = 2131624197;
        public static int welcome_to_company = 2131624198;
        public static int what_do_you_want_to_do = 2131624199;
        public static int who_are_you_visiting = 2131624200;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_Recepflow = 2131689743;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131820544;
        public static int data_extraction_rules = 2131820545;
        public static int file_paths = 2131820546;

        private xml() {
        }
    }
}
