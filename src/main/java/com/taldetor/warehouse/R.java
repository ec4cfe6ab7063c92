package com.taldetor.warehouse;

public final class R {
    public static final class array {
        public static final int codepage=0x7f050000;
        public static final int export_type=0x7f050001;
    }
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int keywords=0x7f010003;
        public static final int primaryTextColor=0x7f010001;
        public static final int refreshInterval=0x7f010004;
        public static final int secondaryTextColor=0x7f010002;
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class id {
        public static final int AdvExport=0x7f060012;
        public static final int AdvImport=0x7f060016;
        public static final int AdvList=0x7f06001a;
        public static final int AdvMain=0x7f06001d;
        public static final int AdvMainMenu=0x7f060023;
        public static final int Dlg_add=0x7f060000;
        public static final int Dlg_count=0x7f060006;
        public static final int Ed_Dlg_Count=0x7f060008;
        public static final int ExportFileName=0x7f06000e;
        public static final int ExportStart=0x7f060011;
        public static final int FullLV=0x7f060019;
        public static final int ImportDelCheck=0x7f060014;
        public static final int LinearLayout01=0x7f060018;
        public static final int LinearLayout02=0x7f060017;
        public static final int Page1=0x7f060029;
        public static final int Page2=0x7f06002b;
        public static final int PageList1=0x7f06002a;
        public static final int PageList2=0x7f06002d;
        public static final int TextView01=0x7f060007;
        public static final int _id=0x7f060030;
        public static final int bt_base_list=0x7f06001e;
        public static final int bt_count_dec=0x7f060009;
        public static final int bt_count_inc=0x7f06000a;
        public static final int bt_export_list=0x7f060021;
        public static final int bt_full_list=0x7f06001f;
        public static final int bt_import_list=0x7f060020;
        public static final int bt_select_tochka=0x7f060022;
        public static final int ch_send_mail=0x7f060010;
        public static final int count=0x7f060032;
        public static final int cpCodePage=0x7f060013;
        public static final int dlg_add_count=0x7f060002;
        public static final int dlg_add_name=0x7f060001;
        public static final int dlg_add_price=0x7f060003;
        public static final int ed_tochka_name=0x7f060005;
        public static final int linearLayout1=0x7f060037;
        public static final int ll_add_tochka=0x7f060004;
        public static final int ll_tochka=0x7f060038;
        public static final int lv_import_filelist=0x7f060015;
        public static final int mainLayout=0x7f06001b;
        public static final int main_check=0x7f060024;
        public static final int main_count=0x7f060027;
        public static final int main_id=0x7f060025;
        public static final int main_name=0x7f060026;
        public static final int main_price=0x7f060028;
        public static final int name=0x7f060031;
        public static final int price=0x7f060033;
        public static final int rb_tochka_check=0x7f060034;
        public static final int rg_sel_block=0x7f06000b;
        public static final int sel_block=0x7f06000c;
        public static final int sel_item=0x7f06000d;
        public static final int scrollView1=0x7f060036;
        public static final int sp_export_type=0x7f06000f;
        public static final int tabhost=0x7f06001c;
        public static final int textView1=0x7f060035;
        public static final int tx_list_count=0x7f06002e;
        public static final int tx_list_price=0x7f06002f;
        public static final int tx_tochka_title=0x7f06002c;
    }
    public static final class layout {
        public static final int dlgadd=0x7f030000;
        public static final int dlgaddtochka=0x7f030001;
        public static final int dlgcount=0x7f030002;
        public static final int lexport=0x7f030003;
        public static final int limport=0x7f030004;
        public static final int list=0x7f030005;
        public static final int main=0x7f030006;
        public static final int main_menu=0x7f030007;
        public static final int main_row=0x7f030008;
        public static final int page1=0x7f030009;
        public static final int page2=0x7f03000a;
        public static final int row=0x7f03000b;
        public static final int row_tochka=0x7f03000c;
        public static final int select_tochka=0x7f03000d;
    }
    public static final class string {
        public static final int Bt_cancel=0x7f040021;
        public static final int Dlg_Bt_ok=0x7f040018;
        public static final int Dlg_Count_Title=0x7f040019;
        public static final int Dlg_wait=0x7f04001a;
        public static final int ExportCount=0x7f04002b;
        public static final int ExportFile=0x7f040015;
        public static final int ExportFullSumm=0x7f04002f;
        public static final int ExportName=0x7f04002a;
        public static final int ExportOneProce=0x7f04002d;
        public static final int ExportPrice=0x7f04002e;
        public static final int ExportSelCount=0x7f04002c;
        public static final int ExportStart=0x7f040016;
        public static final int ImportCheck=0x7f040012;
        public static final int ImportCodepage=0x7f040014;
        public static final int ImportStart=0x7f040013;
        public static final int ImportText=0x7f040011;
        public static final int Menu_AddBt=0x7f040009;
        public static final int Menu_AddTochka=0x7f04003d;
        public static final int Menu_AddTochka_title=0x7f04003e;
        public static final int Menu_ChangeBt=0x7f04000b;
        public static final int Menu_ClearBt=0x7f04000d;
        public static final int Menu_DelItemBt=0x7f04000c;
        public static final int Menu_EditBt=0x7f04003a;
        public static final int Menu_ExportBt=0x7f04000e;
        public static final int Menu_ImportBt=0x7f040008;
        public static final int Menu_ListBt=0x7f040007;
        public static final int Menu_LoadBt=0x7f040005;
        public static final int Menu_SaveBt=0x7f040006;
        public static final int Menu_SelAllBt=0x7f04000f;
        public static final int Menu_SelectBt=0x7f04000a;
        public static final int Menu_UnSelAllBt=0x7f040010;
        public static final int Menu_remove_Tochka=0x7f04003f;
        public static final int TabCount=0x7f040027;
        public static final int TabName=0x7f040026;
        public static final int TabPrice=0x7f040028;
        public static final int TabSumm=0x7f040029;
        public static final int TabText1=0x7f040024;
        public static final int TabText2=0x7f040025;
        public static final int TextCount=0x7f040017;
        public static final int app_export=0x7f040003;
        public static final int app_import=0x7f040002;
        public static final int app_list_config=0x7f040001;
        public static final int app_name=0x7f040000;
        public static final int app_select_tochka=0x7f04003c;
        public static final int app_warehouse=0x7f040004;
        public static final int bt_base_list=0x7f040031;
        public static final int bt_export_list=0x7f040033;
        public static final int bt_import_list=0x7f040032;
        public static final int bt_tochka=0x7f04003b;
        public static final int ch_select_block=0x7f040043;
        public static final int ch_select_item=0x7f040044;
        public static final int ch_send_mail=0x7f040034;
        public static final int dlg_add_count=0x7f04001d;
        public static final int dlg_add_err=0x7f04001f;
        public static final int dlg_add_name=0x7f04001c;
        public static final int dlg_add_price=0x7f04001e;
        public static final int dlg_add_title=0x7f04001b;
        public static final int dlg_edit_title=0x7f040020;
        public static final int err_file_not_found=0x7f040022;
        public static final int err_file_read_error=0x7f040023;
        public static final int mail_subject=0x7f040035;
        public static final int mail_text=0x7f040036;
        public static final int mail_title=0x7f040037;
        public static final int msg_Del=0x7f040030;
        public static final int msg_err_add_tochka=0x7f040040;
        public static final int msg_err_remove_tochka=0x7f040041;
        public static final int msg_tochka_title=0x7f040042;
        public static final int tx_FullVer=0x7f040046;
        public static final int tx_export_type=0x7f040045;
        public static final int tx_list_count=0x7f040038;
        public static final int tx_list_price=0x7f040039;
    }
    public static final class styleable {
        public static final int com_admob_android_ads_AdView_backgroundColor=0;
        public static final int com_admob_android_ads_AdView_keywords=3;
        public static final int com_admob_android_ads_AdView_primaryTextColor=1;
        public static final int com_admob_android_ads_AdView_refreshInterval=4;
        public static final int com_admob_android_ads_AdView_secondaryTextColor=2;
        public static final int[] com_admob_android_ads_AdView={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
    }
}
