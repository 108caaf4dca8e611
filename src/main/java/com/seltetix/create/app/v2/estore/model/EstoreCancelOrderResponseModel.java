package com.seltetix.create.app.v2.estore.model;

public class EstoreCancelOrderResponseModel {
}
