#!/usr/bin/env python3
"""Stand-in for the app's API server (session, recipes, first-time lists, importers).

Serves what it keeps in a JSON data file (default: data.json beside this script). Every call but
POST /v0/session needs a token that session call handed out (kept while it runs), in the
X-Session-Token header.

    python3 stubs/server/api_server.py [--port 8787] [--data FILE]

Prints its base URL (http://127.0.0.1:<port>/) once it listens; --port 0 takes a free port.
"""
import argparse, json, os, uuid
from datetime import datetime
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlsplit


def host_of(url):
    return (urlsplit(url if "//" in url else "//" + url).hostname or "").lower().removeprefix("www.")


class Handler(BaseHTTPRequestHandler):
    def reply(self, code, body):
        data = json.dumps(body).encode()
        self.send_response(code)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_POST(self):
        if urlsplit(self.path).path != "/v0/session":
            return self.reply(404, {"status": "error", "error": {"code": "not_found", "message": self.path}})
        token = str(uuid.uuid4())
        self.server.sessions.add(token)
        self.reply(200, {"status": "ok", "session": {"token": token}})

    def do_GET(self):
        data = self.server.data
        url = urlsplit(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        if self.headers.get("X-Session-Token") not in self.server.sessions:
            return self.reply(401, {"status": "error", "error": {"code": "unauthorized", "message": "unknown session"}})
        if url.path == "/v0/recipes":
            return self.reply(200, {"status": "ok", "recipes": data["recipes"]})
        if url.path == "/v0/recipes/sync":
            ids = set(query.get("ids", "").split(","))
            since = query.get("updated_since")
            return self.reply(200, {"status": "ok", "recipes": [r for r in data["recipes"] if r["uuid"] in ids and (
                since is None or datetime.fromisoformat(r["updated_at"]) > datetime.fromisoformat(since))]})
        if url.path == "/v0/recipe-by-domain":
            domain = host_of(query.get("domain", ""))
            recipe = next((r for r in data["recipes"] if any(
                domain == h or domain.endswith("." + h) for h in map(host_of, r["urls"]))), None)
            error = None if recipe else {"code": "not_found", "message": "no recipe for " + domain}
            return self.reply(200, {"status": "ok" if recipe else "error", "recipe": recipe, "error": error})
        if url.path == "/v0/first-time-lists":
            return self.reply(200, {"status": "ok", "lists": {"lists": data["first_time_lists"]}})
        if url.path == "/v0/importers":
            return self.reply(200, {"status": "ok", "importers": data["importers"]})
        self.reply(404, {"status": "error", "error": {"code": "not_found", "message": url.path}})


class Server(HTTPServer):
    def __init__(self, port, path):
        super().__init__(("127.0.0.1", port), Handler)
        self.sessions = set()
        with open(path, encoding="utf-8") as f:
            self.data = json.load(f)


if __name__ == "__main__":
    args = argparse.ArgumentParser()
    args.add_argument("--port", type=int, default=8787)
    args.add_argument("--data", default=os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"))
    a = args.parse_args()
    server = Server(a.port, a.data)
    print(f"http://127.0.0.1:{server.server_port}/", flush=True)
    server.serve_forever()
