package com.bridador.rch.util;

/**
 * Guesses the bank of a card number from its first digits (the card BIN), among the banks the
 * app supports.
 */
public class BankUtil {

    private static final String[][] BINS = {
            {"622202", "工商银行"}, {"622208", "工商银行"}, {"621226", "工商银行"}, {"9558", "工商银行"},
            {"622700", "建设银行"}, {"621700", "建设银行"}, {"436742", "建设银行"},
            {"622848", "农业银行"}, {"622845", "农业银行"}, {"95599", "农业银行"},
            {"622568", "广发银行"},
            {"621799", "邮政存储"}, {"622188", "邮政存储"}, {"621098", "邮政存储"},
            {"622622", "中国民生银行"}, {"622615", "中国民生银行"}, {"415599", "中国民生银行"},
            {"622690", "中信银行"}, {"622696", "中信银行"}, {"433670", "中信银行"},
            {"622660", "中国光大银行"}, {"622666", "中国光大银行"}
    };

    /**
     * The bank's name, or "请选择" (nothing chosen) when the number matches no known bank.
     */
    public static String getNameOfBank(String cardNumber) {
        for (String[] bin : BINS) {
            if (cardNumber.startsWith(bin[0])) {
                return bin[1];
            }
        }
        return "请选择";
    }
}
