package com.obveza.christmas.photo.frame.models;

import java.util.List;

/** The answer of get_api_detail.php: the catalogue of apps. */
public class CategoryResponse {
    private List<AccountDetail> accountDetail;

    public List<AccountDetail> getAccountDetail() {
        return accountDetail;
    }
}
