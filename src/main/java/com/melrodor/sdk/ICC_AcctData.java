/*
 * Holds one account's role data: server, role, level, VIP, party, balance, creation time and an
 * optional JSON extra. Every field except extra is a string, and the constructor's values count as
 * "unset". Setters return the same object, so calls can be chained. clear and merge both build a
 * fresh instance to learn the unset values, so they always follow the constructor. getJSONObject
 * writes all twelve fields under their own names for toJSONString.
 */
package com.melrodor.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public class ICC_AcctData {
    /**
     * Fields are public, so code can change them without the chained setters; clear and merge
     * still handle them.
     */
    public String id, serverId, serverName, roleId, roleName, lv, vip;
    public String partyId, partyName;
    public String balance;
    public JSONObject extra;
    public String created;

    public static final int TRIGGER_CREATE = 1;
    public static final int TRIGGER_UPDATE = 2;
    public static final int TRIGGER_LOGIN = 3;
    public static final int TRIGGER_PAY = 4;
    public static final int TRIGGER_LOGOUT = 5;
    public static final int TRIGGER_EXIT = 6;

    /**
     * The ids, level and balance start as "0"; the names, vip and created start as "". These are
     * the unset values that merge skips, so changing one here also changes what merge ignores.
     */
    public ICC_AcctData() {
        id = "0";
        serverId = "0";
        serverName = "";
        roleId = "0";
        roleName = "";
        lv = "0";
        vip = "";
        partyId = "0";
        partyName = "";
        balance = "0";
        extra = null;
        created = "";
    }

    public String getId() {
        return id;
    }

    public ICC_AcctData setId(String id) {
        this.id = id;
        return this;
    }

    public String getServerId() {
        return serverId;
    }

    public ICC_AcctData setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public String getServerName() {
        return serverName;
    }

    public ICC_AcctData setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public String getRoleId() {
        return roleId;
    }

    public ICC_AcctData setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public String getRoleName() {
        return roleName;
    }

    public ICC_AcctData setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public String getLv() {
        return lv;
    }

    public ICC_AcctData setLv(String lv) {
        this.lv = lv;
        return this;
    }

    public String getVip() {
        return vip;
    }

    public ICC_AcctData setVip(String vip) {
        this.vip = vip;
        return this;
    }

    public String getPartyId() {
        return partyId;
    }

    public ICC_AcctData setPartyId(String partyId) {
        this.partyId = partyId;
        return this;
    }

    public String getPartyName() {
        return partyName;
    }

    public ICC_AcctData setPartyName(String partyName) {
        this.partyName = partyName;
        return this;
    }

    public String getBalance() {
        return balance;
    }

    public ICC_AcctData setBalance(String balance) {
        this.balance = balance;
        return this;
    }

    public JSONObject getExtra() {
        return extra;
    }

    public ICC_AcctData setExtra(JSONObject extra) {
        this.extra = extra;
        return this;
    }

    public String getCreated() {
        return created;
    }

    public ICC_AcctData setCreated(String created) {
        this.created = created;
        return this;
    }

    /**
     * The string comes from getJSONObject, so it reflects whatever that builds rather
     * than these getters.
     */
    public String toJSONString() {
        return getJSONObject().toString();
    }

    /**
     * Back to the values of a new object.
     */
    public void clear() {
        // A new instance supplies the defaults, so this method never drifts from the constructor.
        ICC_AcctData unset = new ICC_AcctData();
        id = unset.id;
        serverId = unset.serverId;
        serverName = unset.serverName;
        roleId = unset.roleId;
        roleName = unset.roleName;
        lv = unset.lv;
        vip = unset.vip;
        partyId = unset.partyId;
        partyName = unset.partyName;
        balance = unset.balance;
        extra = unset.extra;
        created = unset.created;
    }

    /**
     * Takes every field that the other has set, one that is neither null nor its unset value;
     * the others stay.
     */
    public void merge(ICC_AcctData otherData) {
        // The defaults come from a new instance, as in clear; a null otherData throws
        // NullPointerException at the first field.
        ICC_AcctData unset = new ICC_AcctData();
        id = pick(id, otherData.id, unset.id);
        serverId = pick(serverId, otherData.serverId, unset.serverId);
        serverName = pick(serverName, otherData.serverName, unset.serverName);
        roleId = pick(roleId, otherData.roleId, unset.roleId);
        roleName = pick(roleName, otherData.roleName, unset.roleName);
        lv = pick(lv, otherData.lv, unset.lv);
        vip = pick(vip, otherData.vip, unset.vip);
        partyId = pick(partyId, otherData.partyId, unset.partyId);
        partyName = pick(partyName, otherData.partyName, unset.partyName);
        balance = pick(balance, otherData.balance, unset.balance);
        created = pick(created, otherData.created, unset.created);
        // Extra has no unset value but null, so it is tested directly; a non-null extra replaces
        // the whole object reference, and its keys are not merged.
        if (otherData.extra != null) {
            extra = otherData.extra;
        }
    }

    /**
     * Example: mine "12", other "0", unset "0" gives "12"; other "15" gives "15". So a real value
     * equal to the default, such as lv "0" or vip "", can never overwrite through merge.
     */
    private static String pick(String mine, String other, String unsetValue) {
        return (other == null || other.equals(unsetValue)) ? mine : other;
    }

    public JSONObject getJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("serverId", serverId);
            json.put("serverName", serverName);
            json.put("roleId", roleId);
            json.put("roleName", roleName);
            json.put("lv", lv);
            json.put("vip", vip);
            json.put("partyId", partyId);
            json.put("partyName", partyName);
            json.put("balance", balance);
            // JSONObject.NULL keeps the "extra" key in the output, because org.json's put drops a
            // key whose value is Java null.
            json.put("extra", extra == null ? JSONObject.NULL : extra);
            json.put("created", created);
        } catch (JSONException e) {
            // The checked JSONException is rethrown unchecked, so callers of this method and
            // toJSONString need no try block.
            throw new IllegalStateException(e);
        }
        return json;
    }

}
