/*
 * One page of worker records plus a page size. Each Worker carries contact details, an id,
 * distance text, work and online status, and two flags.
 */
package com.telrirex.vas.lib.module.v2.dispatchorder.model;

import java.util.List;

public class WorkerResModel {

    public List<Worker> records;

    public int pageSize;

    public static class Worker {

        public String remark;

        public String mobile;

        public String name;

        public int id;
        // 距离和工作状态
        public String distance;
        public int workStatus;
        /**
         * 0已离线
         * 1已在线
         */
        public int onlineStatus;
        public boolean isAdviceWorker;

        public boolean isSelected;

    }
}
