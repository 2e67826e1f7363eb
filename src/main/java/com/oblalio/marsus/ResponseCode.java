/*
 * Pairs each server reply name with a numeric code from -1 to 9 and maps a code back to its
 * constant's name.
 */
package com.oblalio.marsus;

/**
 * 
 *         <p>
 *         these are response codes for client server.
 */
public enum ResponseCode {
	Code_None(-1),
	Code_Done(0),
	Code_AuthenticationFailure(1),
	Code_SessionExpired(2),
	Code_Error(3),
	Code_AuthenticationKeyInvalid(4),
	Code_AuthenticationLoginOk(5),
	Code_PermissionError(6),
	Code_InsufficientInputData(7),
	Code_AuthenticationKeyNotProvided(8),
	Code_RegisterationError(9),
	;

	/**
	 * Numeric value given to each constant by the constructor.
	 */
	int code;
	/**
	 * Returns the name spelled out in the switch; each of the eleven codes the constants use has a
	 * case, and default returns an empty string for any other value.
	 */
	public String getCodeText(){
	    switch (code){
            case 1: return "Code_AuthenticationFailure";
            case 2: return "Code_SessionExpired";
            case 3: return "Code_Error";
            case 4: return "Code_AuthenticationKeyInvalid";
            case 5: return "Code_AuthenticationLoginOk";
            case 6: return "Code_PermissionError";
            case 7: return "Code_InsufficientInputData";
            case 8: return "Code_AuthenticationKeyNotProvided";
            case 9: return "Code_RegisterationError";
            case 0: return "Code_Done";
            case -1: return "Code_None";
            default:return "";
            }
    }

    ResponseCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }


}
