/*
 * Reads the two customization XML streams and loads the workflow engine with their contents. Every
 * workflow element's id attribute goes into a set, and every transaction element's type and
 * workflow attributes become one map entry. Both documents are parsed before the engine is
 * touched, so a parse failure in either leaves the engine as it was.
 */
package com.citrix.cpbm.core.workflow.service;

import com.vmops.internal.service.CustomizationInitializerService;
import com.vmops.internal.service.CustomizationResourceService;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.springframework.beans.factory.annotation.Autowired;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Loads the customized workflows and the map of transaction types to workflows into the workflow engine.
 */
public class WorkflowInitializerService implements CustomizationInitializerService {

    @Autowired
    private CustomizationResourceService customizationResourceService;

    @Autowired
    private WorkflowEngine workflowEngine;

    @Override
    public void initialize() {
        Set<String> workflows = new HashSet<>();
        NodeList nodes = elements(customizationResourceService.getWorkflows(), "workflow");
        for (int i = 0; i < nodes.getLength(); i++) {
            // Matches workflow elements at any depth, and a repeated id is kept once.
            workflows.add(((Element) nodes.item(i)).getAttribute("id"));
        }
        Map<String, String> transactionWorkflowMap = new HashMap<>();
        nodes = elements(customizationResourceService.getTransactionWorkflowMap(), "transaction");
        for (int i = 0; i < nodes.getLength(); i++) {
            Element element = (Element) nodes.item(i);
            // A repeated type keeps the workflow of its last element in document order, because
            // put overwrites. For example, type PaymentInfoChangeTransaction with workflow w1 maps
            // that class name to w1.
            transactionWorkflowMap.put(element.getAttribute("type"), element.getAttribute("workflow"));
        }
        workflowEngine.load(workflows, transactionWorkflowMap);
    }

    private static NodeList elements(InputStream in, String tag) {
        try {
            // Any parser failure becomes an IllegalArgumentException that carries the cause, so
            // initialize declares no checked exceptions.
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName(tag);
        } catch (ParserConfigurationException | SAXException | IOException e) {
            throw new IllegalArgumentException("Unreadable customization file", e);
        }
    }
}
