package com.rentetor.rentetor.model.jalsalio;

/**
 * The "data" object of a card NIP reply. No caller reads its content.
 */
public class BaseCardResponseModel {
}
