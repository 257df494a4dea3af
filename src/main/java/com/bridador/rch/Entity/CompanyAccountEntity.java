package com.bridador.rch.Entity;

/**
 * The result of a company payment search (search/enterprise/account); no member is read.
 */
public class CompanyAccountEntity {
}
