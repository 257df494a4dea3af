package com.bridador.rch.Entity;

/**
 * The result of saving a worker or a job (enterprise/collect, recruit/collect): checkStatus "pass"
 * or "reject".
 */
public class CollectEntity {
    private String checkStatus;

    public String getCheckStatus() {
        return checkStatus;
    }
}
