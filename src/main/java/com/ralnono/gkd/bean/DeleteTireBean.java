/*
 * A delete-tire reply that carries only ret and message.
 */
package com.ralnono.gkd.bean;

public class DeleteTireBean extends BasePageBean {
}
