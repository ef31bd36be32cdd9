/*
 * Serializable holder of three DMP string ids: policy, crowd and resource.
 */
package com.selsarix.operate6_0.model;

import java.io.Serializable;

public class DmpInfo implements Serializable {
    public String policy_id; // 投放ID

    public String crowd_id;  // 人群ID

    public String resource_id;  // 资源ID
}
