package com.galvatro.sales.activity;

/**
 * The drawer's "Assign PUD": the pickup persons of the user's base branch, searchable, as PudsActivity lists them.
 */
public class AssignDeliveryPudActivity extends PudsActivity {
}
