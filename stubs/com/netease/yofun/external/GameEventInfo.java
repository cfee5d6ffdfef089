/*
 * Stand-in for the login/pay channel's client SDK (sign-in and billing are not rebuilt here).
 */
package com.netease.yofun.external;

import java.util.LinkedHashMap;
import java.util.Map;

/** One role event for the channel; it prints every value it was built with. */
public class GameEventInfo {

    private final Map<String, Object> values;

    private GameEventInfo(Map<String, Object> values) {
        this.values = values;
    }

    @Override
    public String toString() {
        return "GameEventInfo" + values;
    }

    public static class GameEventInfoBuilder {

        private final Map<String, Object> values = new LinkedHashMap<>();

        private GameEventInfoBuilder put(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public GameEventInfoBuilder eventType(GameEventType type) { return put("eventType", type); }

        public GameEventInfoBuilder roleId(String v) { return put("roleId", v); }

        public GameEventInfoBuilder roleName(String v) { return put("roleName", v); }

        public GameEventInfoBuilder roleLevel(int v) { return put("roleLevel", v); }

        public GameEventInfoBuilder serverId(String v) { return put("serverId", v); }

        public GameEventInfoBuilder serverName(String v) { return put("serverName", v); }

        public GameEventInfoBuilder roleType(String v) { return put("roleType", v); }

        public GameEventInfoBuilder partyName(String v) { return put("partyName", v); }

        public GameEventInfoBuilder powerNum(long v) { return put("powerNum", v); }

        public GameEventInfoBuilder gameVipLevel(long v) { return put("gameVipLevel", v); }

        public GameEventInfoBuilder gameMoney(long v) { return put("gameMoney", v); }

        public GameEventInfo build() {
            return new GameEventInfo(new LinkedHashMap<>(values));
        }
    }
}
