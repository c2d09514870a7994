/*
 * Field-less class; its instances carry no data, only their type.
 */
package com.telrirex.vas.lib.module.risksurvey.model;

public class EventRefreshModel{
}
