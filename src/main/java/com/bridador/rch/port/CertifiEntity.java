/*
 * Certificate record filled from a server reply by field name; read-only, with the image given as
 * a url string.
 */
package com.bridador.rch.port;

/**
 * A certificate of a worker (info/worker/certifilist, enterprise/certifiinfo/list).
 */
public class CertifiEntity {
    private String id;
    private String certifiname;
    private String imageurl;

    public String getId() {
        return id;
    }

    public String getCertifiname() {
        return certifiname;
    }

    public String getImageurl() {
        return imageurl;
    }
}
