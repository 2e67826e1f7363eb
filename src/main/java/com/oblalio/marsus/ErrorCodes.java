/*
 * Turns numeric error codes into red toasts with white text. errorHandling looks up a string
 * resource for each code it knows and passes the text to errorMsgToast. Codes without a case show
 * nothing. The instance fields name the codes, but the switch matches literal numbers, not these
 * fields.
 */
package com.oblalio.marsus;

import android.content.Context;
import android.graphics.Color;

import com.blankj.utilcode.util.ToastUtils;

public class  ErrorCodes {

	/**
	 * These are per-instance fields, not static constants, so reading them needs an ErrorCodes
	 * object.
	 */
	int authRegister_1001 = 1001;
	int authRegister_1000= 1000;
	int authRegister_1002 = 1002;
	int authRegisterVerify_1003 = 1003;
	int authRegisterVerify_1004 = 1004;
	/**
	 * From here through authRegisterResend_1011, the number in the field name differs from the
	 * value: authRegisterVerify_1005 holds 1006 and authRegisterResend_1011 holds 1013. From
	 * authLogin_1014 on, the values match the names again.
	 */
	int authRegisterVerify_1005 = 1006;
	int authRegisterVerify_1006 = 1008;
	int authRegisterVerify_1007 = 1009;
	int authRegisterVerify_1008 = 1010;
	int authRegisterResend_1009 = 1011;
	int authRegisterResend_1010 = 1012;
	int authRegisterResend_1011 = 1013;
	int authLogin_1014 = 1014;
	int authLogin_1015 = 1015;
	int authLogin_1016 = 1016;
	int authLogin_1017 = 1017;
	int authLogin_1018 = 1018;
	int authLogout_1019 = 1019;
	int authLogout_1020 = 1020;
	int authChangePassword_1021 = 1021;
	int authChangePassword_1022 = 1022;
	int authChangePassword_1023 = 1023;
	int authChangePassword_1024 = 1024;
	int authResetPasswordCode_1025 = 1025;
	int authResetPasswordCode_1026 = 1026;
	int authResetPasswordCode_1027 = 1027;
	int authResetPasswordVerify_1028 = 1028;
	int authResetPasswordVerify_1029 = 1029;
	int authAddUser_1030 = 1030;
	int authAddUser_1031 = 1031;
	int authAddUser_1032 = 1032;
	int authAddUser_1033 = 1033;
	int authAddUser_1034 = 1034;
	int authAddUser_1035 = 1035;
	int authAddUser_1036 = 1036;
	int authAddUser_1037 = 1037;
	int authAddUser_1038 = 1038;
	int authDelUser_1039 = 1039;
	int authDelUser_1040 = 1040;
	int authDelUser_1041 = 1041;
	int authDelUser_1042 = 1042;
	int authDelUser_1043 = 1043;
	int authDelUser_1044 = 1044;
	int authDelUser_1045 = 1045;
	int authDelUser_1046 = 1046;
	int authDelUser_1047 = 1047;
	int authUserInf_1048 = 1048;
	int authUserInf_1049 = 1049;
	int authUserInf_1050 = 1050;
	int authModifyU_1051 = 1051;
	int authModifyU_1052 = 1052;
	int authModifyU_1053 = 1053;
	int authModifyU_1054 = 1054;
	int authModifyU_1055 = 1055;
	int authModifyU_1056 = 1056;
	int authModifyU_1057 = 1057;

	/**
	 * Sets both colors on the library's default maker rather than on a single toast.
	 * FragmentAlarmSettings likewise sets both colors on it before showing its own toast.
	 */
	static public void errorMsgToast(String eMsg) {
		ToastUtils.getDefaultMaker().setBgColor(Color.RED);
		ToastUtils.getDefaultMaker().setTextColor(Color.WHITE);
		// showLong keeps the message visible for the long toast duration.
		ToastUtils.showLong(eMsg);

	}

	/**
	 * context is only dereferenced inside a matching case. An unknown code returns without
	 * touching it, but any listed code needs a non-null context. The strings come from the
	 * context's resources, so they follow its locale.
	 */
	static public void errorHandling(int eCode, Context context) {

		// Most cases show the string with the same number as the code, for example 1014 shows
		// e1014. The exceptions are listed below.
		switch (eCode) {
			case 1001:
				errorMsgToast(context.getResources().getString(R.string.e1001));
				break;
			case 1000:
				errorMsgToast(context.getResources().getString(R.string.e1000));
				break;
			// Codes 1003, 1004 and 1005 show the strings one number lower: e1002, e1003 and e1004.
			// Codes 1002 and 1007 have no case.
			case 1003:
				errorMsgToast(context.getResources().getString(R.string.e1002));
				break;
			case 1004:
				errorMsgToast(context.getResources().getString(R.string.e1003));
				break;
			case 1005:
				errorMsgToast(context.getResources().getString(R.string.e1004));
				break;
			case 1006:
				errorMsgToast(context.getResources().getString(R.string.e1006));
				break;
			case 1008:
				errorMsgToast(context.getResources().getString(R.string.e1008));
				break;
			case 1009:
				errorMsgToast(context.getResources().getString(R.string.e1009));
				break;
			case 1010:
				errorMsgToast(context.getResources().getString(R.string.e1010));
				break;
			case 1011:
				errorMsgToast(context.getResources().getString(R.string.e1011));
				break;
			case 1012:
				errorMsgToast(context.getResources().getString(R.string.e1012));
				break;
			case 1013:
				errorMsgToast(context.getResources().getString(R.string.e1013));
				break;
			case 1014:
				errorMsgToast(context.getResources().getString(R.string.e1014));
				break;
			case 1015:
				errorMsgToast(context.getResources().getString(R.string.e1015));
				break;
			case 1016:
				errorMsgToast(context.getResources().getString(R.string.e1016));
				break;
			case 1017:
				errorMsgToast(context.getResources().getString(R.string.e1017));
				break;
			case 1018:
				errorMsgToast(context.getResources().getString(R.string.e1018));
				break;
			case 1019:
				errorMsgToast(context.getResources().getString(R.string.e1019));
				break;
			case 1020:
				errorMsgToast(context.getResources().getString(R.string.e1020));
				break;
			case 1021:
				errorMsgToast(context.getResources().getString(R.string.e1021));
				break;
			case 1022:
				errorMsgToast(context.getResources().getString(R.string.e1022));
				break;
			case 1023:
				errorMsgToast(context.getResources().getString(R.string.e1023));
				break;
			case 1024:
				errorMsgToast(context.getResources().getString(R.string.e1024));
				break;
			case 1025:
				errorMsgToast(context.getResources().getString(R.string.e1025));
				break;
			case 1026:
				errorMsgToast(context.getResources().getString(R.string.e1026));
				break;
			case 1027:
				errorMsgToast(context.getResources().getString(R.string.e1027));
				break;
			case 1028:
				errorMsgToast(context.getResources().getString(R.string.e1028));
				break;
			case 1029:
				errorMsgToast(context.getResources().getString(R.string.e1029));
				break;
			case 1030:
				errorMsgToast(context.getResources().getString(R.string.e1030));
				break;
			case 1031:
				errorMsgToast(context.getResources().getString(R.string.e1031));
				break;
			case 1032:
				errorMsgToast(context.getResources().getString(R.string.e1032));
				break;
			case 1033:
				errorMsgToast(context.getResources().getString(R.string.e1033));
				break;
			case 1034:
				errorMsgToast(context.getResources().getString(R.string.e1034));
				break;
			case 1035:
				errorMsgToast(context.getResources().getString(R.string.e1035));
				break;
			case 1036:
				errorMsgToast(context.getResources().getString(R.string.e1036));
				break;
			case 1037:
				errorMsgToast(context.getResources().getString(R.string.e1037));
				break;
			case 1038:
				errorMsgToast(context.getResources().getString(R.string.e1038));
				break;
			case 1039:
				errorMsgToast(context.getResources().getString(R.string.e1039));
				break;
			case 1040:
				errorMsgToast(context.getResources().getString(R.string.e1040));
				break;
			case 1041:
				errorMsgToast(context.getResources().getString(R.string.e1041));
				break;
			case 1042:
				errorMsgToast(context.getResources().getString(R.string.e1042));
				break;
			case 1043:
				errorMsgToast(context.getResources().getString(R.string.e1043));
				break;
			case 1044:
				errorMsgToast(context.getResources().getString(R.string.e1044));
				break;
			case 1045:
				errorMsgToast(context.getResources().getString(R.string.e1045));
				break;
			case 1046:
				errorMsgToast(context.getResources().getString(R.string.e1046));
				break;
			case 1047:
				errorMsgToast(context.getResources().getString(R.string.e1047));
				break;
			case 1048:
				errorMsgToast(context.getResources().getString(R.string.e1048));
				break;
			case 1049:
				errorMsgToast(context.getResources().getString(R.string.e1049));
				break;
			case 1050:
				errorMsgToast(context.getResources().getString(R.string.e1050));
				break;
			case 1051:
				errorMsgToast(context.getResources().getString(R.string.e1051));
				break;
			case 1052:
				errorMsgToast(context.getResources().getString(R.string.e1052));
				break;
			case 1053:
				errorMsgToast(context.getResources().getString(R.string.e1053));
				break;
			case 1054:
				errorMsgToast(context.getResources().getString(R.string.e1054));
				break;
			case 1055:
				errorMsgToast(context.getResources().getString(R.string.e1055));
				break;
			case 1056:
				errorMsgToast(context.getResources().getString(R.string.e1056));
				break;
			case 1057:
				errorMsgToast(context.getResources().getString(R.string.e1057));
				break;

			// Any other code, including 1002 and 1007, shows no message.
			default:
				break;
		}
	}

}
