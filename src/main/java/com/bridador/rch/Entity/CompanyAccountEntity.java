package com.bridador.rch.Entity;

/**
 * The result of a company payment search (search/enterprise/account): the total and the payments
 * found, shaped as one PayEntity row.
 */
public class CompanyAccountEntity extends PayEntity {
}
