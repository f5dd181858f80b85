package com.obveria.wclassroom.entry.chat;

/**
 * The page part of a history reply. Nothing reads it, so it holds no fields.
 */
public class Page {
}
