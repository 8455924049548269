// Stand-in for the smart-home SDK's account regions: the cloud servers one may choose.
package com.tuya.smart.android.user.bean;

import java.io.Serializable;
import java.util.List;

public class Region implements Serializable {
    private List<Server> servers;

    public List<Server> getServers() {
        return servers;
    }

    public void setServers(List<Server> servers) {
        this.servers = servers;
    }

    public static class Server implements Serializable {
        private String server;
        private String name;

        public String getServer() {
            return server;
        }

        public void setServer(String server) {
            this.server = server;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
