/*
 * Holds the tokens and metadata of an authentication response parsed from JSON. Its getters turn
 * the two timestamp strings into Calendar values through ApiUtils and compute an absolute expiry
 * time.
 */
package com.veltedor.core.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.veltedor.core.helper.ApiUtils;

import java.util.Calendar;

@JsonObject
public class AuthResponse {

    /**
     * Package-private so the mapper in this package can fill the fields without setters.
     */
    @JsonField(name = "access_token")  String mAccessToken;
    @JsonField(name = "expires_in")    int    mExpiresInSec;
    @JsonField(name = "token_type")    String mTokenType;
    @JsonField(name = "refresh_token") String mRefreshToken;
    @JsonField(name = "user_id")       long   mUserId;
    @JsonField(name = "as:client_id")  String mClientId;
    @JsonField(name = ".issued")       String mIssued;
    @JsonField(name = ".expires")      String mExpires;

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getTokenType() {
        return mTokenType;
    }

    public int getExpiryInSec() {
        return mExpiresInSec;
    }

    public String getRefreshToken() {
        return mRefreshToken;
    }

    public String getClientId() {
        return mClientId;
    }

    public long getUserId() {
        return mUserId;
    }

    /**
     * The string is converted on every call; the stored value stays text.
     */
    public Calendar getIssued() {
        return ApiUtils.convertFromIsoTimestamp(mIssued);
    }

    public Calendar getExpires() {
        return ApiUtils.convertFromUSFullDateTime(mExpires);
    }

    /**
     * Counts from the moment of the call, not from the issued time, so the result depends on when
     * it is called. Multiplying by 1000L makes the product a long; for example, 3600 seconds adds
     * 3,600,000 ms without int overflow.
     */
    public long getCalculatedExpiryDate() {
        return System.currentTimeMillis() + mExpiresInSec * 1000L;
    }

}
