#!/usr/bin/env python3
"""Stand-in for the app's Supabase server: the `lists` table behind cloud sync and published lists.

Answers the PostgREST calls the app makes on /rest/v1/lists (select with eq filters, upsert on uuid,
update), each on the rows of the signed-in user, whose id is the subject of the bearer token the
sign-in stand-in hands the app (tokens are not checked for a signature). POST /auth/v1/logout signs
out. A published list is shown at /share/<uuid> (its shareUrl). Rows are kept in memory.

    python3 stubs/server/supabase_server.py [--port 8788]

Prints its base URL (http://127.0.0.1:<port>) once it listens; --port 0 takes a free port.
"""
import argparse, base64, json
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qsl, urlsplit


class Handler(BaseHTTPRequestHandler):
    def reply(self, code, body=None):
        data = json.dumps(body).encode() if body is not None else b""
        self.send_response(code)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def user(self):
        try:
            claims = self.headers.get("Authorization", "").removeprefix("Bearer ").split(".")[1]
            return json.loads(base64.urlsafe_b64decode(claims + "=" * (-len(claims) % 4)))["sub"]
        except (IndexError, ValueError, KeyError):
            return None

    def rows(self):
        """The user's rows that match the eq filters of the query."""
        url = urlsplit(self.path)
        filters = [(k, v.removeprefix("eq.")) for k, v in parse_qsl(url.query) if v.startswith("eq.")]
        user = self.user()
        return [r for r in self.server.lists.values() if r["userId"] == user and all(
            json.dumps(r.get(k)).strip('"') == v for k, v in filters)]

    def table(self):
        if urlsplit(self.path).path != "/rest/v1/lists":
            self.reply(404, {"message": "no table " + self.path})
            return False
        if self.user() is None:
            self.reply(401, {"message": "not signed in"})
            return False
        return True

    def body(self):
        data = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))) or b"null")
        return data if isinstance(data, list) else [data]

    def store(self, row):
        row["userId"] = self.user()
        row.setdefault("deleted", False)
        row["shareUrl"] = f"{self.server.base}/share/{row['uuid']}" if row.get("published") else None
        self.server.lists[row["uuid"]] = row
        return row

    def do_GET(self):
        path = urlsplit(self.path).path
        if path.startswith("/share/"):
            row = self.server.lists.get(path.removeprefix("/share/"))
            if row and row["published"] and not row["deleted"]:
                return self.reply(200, {"name": row["name"], "items": [i["title"] for i in row["items"]]})
            return self.reply(404, {"message": "no such published list"})
        if self.table():
            self.reply(200, self.rows())

    def do_POST(self):
        if urlsplit(self.path).path == "/auth/v1/logout":
            return self.reply(204)
        if self.table():
            # An upsert on uuid: a row of another user with the same uuid is not replaced.
            own = [r for r in self.body() if self.server.lists.get(r["uuid"], {"userId": self.user()})["userId"] == self.user()]
            self.reply(201, [self.store(r) for r in own])

    def do_PATCH(self):
        if self.table():
            change = self.body()[0]
            self.reply(200, [self.store({**r, **change}) for r in self.rows()])


class Server(HTTPServer):
    def __init__(self, port):
        super().__init__(("127.0.0.1", port), Handler)
        self.base = f"http://127.0.0.1:{self.server_port}"
        self.lists = {}


if __name__ == "__main__":
    args = argparse.ArgumentParser()
    args.add_argument("--port", type=int, default=8788)
    server = Server(args.parse_args().port)
    print(server.base, flush=True)
    server.serve_forever()
