package com.bribenor;

/** Stand-in for the render framework's source model (how a source is laid out on its quad; GL is a renderer). */
public class BaseModel {
}
